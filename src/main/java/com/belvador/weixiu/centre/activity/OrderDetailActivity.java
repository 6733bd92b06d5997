/*
 * Shows one order's details. The order id comes from the intent extras, the presenter fetches the
 * data, and the result is bound into the layout. On success the date, type, status, user avatar,
 * name and address are filled in, then the accessory list, then the price breakdown, and last the
 * amount actually paid. The discount and battery-coupon rows are revealed only when their keys are
 * non-empty. A failed request only shows a toast, so the page keeps its layout defaults.
 */
package com.belvador.weixiu.centre.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvador.weixiu.R;
import com.belvador.weixiu.base.MVPBaseActivity;
import com.belvador.weixiu.centre.adapter.OrderDetailAdapter;
import com.belvador.weixiu.centre.bean.OrderDetailBean;
import com.belvador.weixiu.centre.contract.OrderDetailContract;
import com.belvador.weixiu.centre.presenter.OrderDetailPresenter;
import com.belvador.weixiu.price.bean.ProductDetails;
import com.belvador.weixiu.utils.GlideUtils;

import io.reactivex.ObservableTransformer;

import java.util.List;

/**
 * 订单详情页
 */
public class OrderDetailActivity
    extends MVPBaseActivity<OrderDetailContract.View, OrderDetailContract.Presenter>
    implements OrderDetailContract.View {

    /**
     * Callers must put the order id in the extras under this key.
     */
    public static final String INTENT_DATA_ORDER_ID = "orderId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // The request starts straight away, and the views get no data until
        // onResponseOrderDetailData runs.
        requestOrderDetailPageData();
    }

    private void requestOrderDetailPageData() {
        String orderId = getOrderIdFromIntentData();
        // TextUtils.isEmpty covers both null and "". In either case no request is made and the
        // page stays unfilled.
        if (!TextUtils.isEmpty(orderId)) {
            getPresenter().getOrderDetailDataByOrderId(orderId);
        }
    }

    private String getOrderIdFromIntentData() {
        Bundle bundle = getIntent().getExtras();
        // Bundle.getString returns null when the key is absent, and requestOrderDetailPageData's
        // isEmpty check catches that.
        return bundle == null ? "" : bundle.getString(INTENT_DATA_ORDER_ID);
    }

    /**
     * 获取订单详情数据成功
     *
     * @param responseData
     */
    @Override public void onResponseOrderDetailData(OrderDetailBean responseData) {
        // A null response is ignored, leaving the page as it was.
        if (responseData != null) {
            // 绑定数据
            bindOrderDetailPageData(responseData);
        }
    }

    /**
     * 绑定页面数据
     *
     * @param pageData
     */
    private void bindOrderDetailPageData(OrderDetailBean pageData) {
        // 日期、时间
        TextView vOrderDatetime = findViewById(R.id.tv_date_time);
        // 订单类型
        TextView vOrderType = findViewById(R.id.tv_order_type);
        // 订单状态
        TextView vOrderStatus = findViewById(R.id.tv_order_status);
        // 用户头像
        ImageView vUserHead = findViewById(R.id.iv_user_head);
        // 用户昵称
        TextView vUserNickname = findViewById(R.id.tv_user_nickname);
        // 用户地址
        TextView vUserAddress = findViewById(R.id.tv_user_address);
        vOrderDatetime.setText(pageData.getOrderTime());
        // Type 1 maps to real time, type 2 to reservation, and any other value to unknown.
        vOrderType.setText(getOrderTypeStr(pageData.getOrderType()));
        vOrderType.setBackground(getOrderTypeBg(pageData.getOrderType()));
        vOrderStatus.setText(pageData.getOrderStatusText());
        // The avatar is loaded with product_def given for the two mipmap arguments.
        GlideUtils.getInstance().
                load2(this, pageData.getAvatar(), vUserHead, 0,
                        R.mipmap.product_def,R.mipmap.product_def);
        vUserNickname.setText(pageData.getName());
        vUserAddress.setText(pageData.getAddress());

        // 配件列表
        bindAccessories(pageData.getAccessoriesInfo());

        // 订单信息
        ConstraintLayout vOrderInfo = findViewById(R.id.v_order_info);
        // The price fields are looked up inside the order-info layout rather than across the whole
        // window.
        TextView vTotal = (TextView)vOrderInfo.findViewById(R.id.tv_total);
        vTotal.setText(getString(R.string.money_symbol1,pageData.getTotalAmount()));
        // The discount group is made visible only when a discount key is present, and this code
        // never hides it again.
        if (!TextUtils.isEmpty(pageData.getDiscountKey())) {
            TextView vDiscountText = (TextView)vOrderInfo.findViewById(R.id.tv_discount_text);
            TextView vDiscount = (TextView)vOrderInfo.findViewById(R.id.tv_discount);
            vDiscountText.setText(pageData.getDiscountKey());
            // The discount value is formatted through the deduction_money string.
            vDiscount.setText(getString(R.string.deduction_money,pageData.getDiscountValue()));
            findViewById(R.id.g_discount).setVisibility(View.VISIBLE);
        }
        // The battery-coupon row follows the same rule as the discount row: it is shown only when
        // its key is non-empty.
        if (!TextUtils.isEmpty(pageData.getBatteryCouponKey())) {
            // 电池券抵扣
            TextView vBatteryCouponText = (TextView)vOrderInfo.findViewById(R.id.tv_batteryCoupon_text);
            TextView vBatteryCoupon = (TextView)vOrderInfo.findViewById(R.id.tv_batteryCoupon);
            vBatteryCouponText.setText(pageData.getBatteryCouponKey());
            vBatteryCoupon.setText(getString(R.string.deduction_money,pageData.getBatteryCouponValue()));
            findViewById(R.id.g_batteryCoupon).setVisibility(View.VISIBLE);
        }
        TextView vServiceFeeText = (TextView)vOrderInfo.findViewById(R.id.tv_service_fee_text);
        TextView vServiceFee = (TextView)vOrderInfo.findViewById(R.id.tv_service_fee);
        vServiceFeeText.setText(pageData.getServiceFeeKey());
        vServiceFee.setText(getString(R.string.money_symbol1,pageData.getServiceFeeValue()));
        TextView vPayType = (TextView)vOrderInfo.findViewById(R.id.tv_pay_type);
        vPayType.setText(getPaymentTypeStr(pageData.getPaymentType()));

        bindRealMoney(vOrderInfo, pageData.getActualAmount());
    }

    /**
     * Only type 2 gets the green background; type 1 and every other value share shape_home_state.
     */
    private Drawable getOrderTypeBg(int orderType) {
        switch (orderType) {
            case 1:
                return getDrawable(R.drawable.shape_home_state);
            case 2:
                return getDrawable(R.drawable.shape_green);
            default:
                return getDrawable(R.drawable.shape_home_state);
        }
    }

    private String getOrderTypeStr(int orderType) {
        switch (orderType) {
            case 1:
                return getString(R.string.real_time);
            case 2:
                return getString(R.string.reservation);
            default:
                return getString(R.string.unknown);
        }
    }

    private String getPaymentTypeStr(String paymentType) {
        // paymentType must not be null, because a switch on a null String throws
        // NullPointerException. "1" maps to Alipay, "2" to WeChat, and anything else to unknown.
        switch (paymentType) {
            case "1":
                return getString(R.string.alipay);
            case "2":
                return getString(R.string.wechat);
            default:
                return getString(R.string.unknown);
        }
    }

    private void bindAccessories(List<ProductDetails> accessoriesInfos) {
        // 配件列表
        RecyclerView vAccessories = findViewById(R.id.rv_accessories);
        vAccessories.setLayoutManager(new LinearLayoutManager(this));
        // A new adapter is built over the given list on every bind.
        OrderDetailAdapter detailAdapter = new OrderDetailAdapter(accessoriesInfos);
        vAccessories.setAdapter(detailAdapter);
    }

    /**
     * Builds the label, a space, a small "￥" at dimen_6 and the amount at dimen_15. For example,
     * "128.00" is spanned over characters 0 to 6 and appended after "real_money ￥". realMoney must
     * not be null, since its length sets the span's end.
     */
    private void bindRealMoney(View parentView,String realMoney){
        // 实付款
        TextView vRealMoney = parentView.findViewById(R.id.tv_real_money);
        SpannableString minSS = new SpannableString("￥");
        AbsoluteSizeSpan min = new AbsoluteSizeSpan(
                getResources().getDimensionPixelSize(R.dimen.dimen_6));
        // The span covers only the one currency character.
        minSS.setSpan(min,0,1,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        SpannableString maxSS = new SpannableString(realMoney);
        AbsoluteSizeSpan max = new AbsoluteSizeSpan(
                getResources().getDimensionPixelSize(R.dimen.dimen_15));
        maxSS.setSpan(max,0,realMoney.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        SpannableStringBuilder ssb = new SpannableStringBuilder(getString(R.string.real_money))
                .append(" ").append(minSS).append(maxSS);
        vRealMoney.setText(ssb);
    }

    /**
     * 请求数据失败
     *
     * @param code
     */
    @Override public void failResult(int code) {
        // The error code is not used, and whatever is already on screen is left unchanged.
        Toast.makeText(this, getString(R.string.prompt_get_order_detail_failed),
                Toast.LENGTH_SHORT).show();
    }

    @Override public OrderDetailContract.Presenter createPresenter() {
        return new OrderDetailPresenter(this);
    }

    @Override public OrderDetailContract.View createView() {
        return this;
    }

    @Override public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Gives the presenter the base class's lifecycle transformer, so its requests are bound to
        // this activity.
        return bindToLifecycle();
    }
}
