/*
 * Shows an order's payment screen. On creation it asks the presenter for the order's price
 * breakdown and products, which come back through getPayMsgResult and getProductListResult and
 * fill a list with a header and footer. The pay button either settles a store order at a fixed
 * zero amount through toPayForStore or requests payment on the chosen channel through payTip.
 * payResult turns a returned code URL into a QR image with that channel's logo. Overlays for the
 * channel picker, the QR code and the completion notice open and close through onClick and the
 * back key, and a registered receiver can switch to the main screen.
 */
package com.belvador.weixiu.receipt.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvador.weixiu.R;
import com.belvador.weixiu.base.MVPBaseActivity;
import com.belvador.weixiu.common.activity.MainActivity;
import com.belvador.weixiu.common.single.SharedPreferencesSingle;
import com.belvador.weixiu.common.view.custom.CustomCollectMoneyType;
import com.belvador.weixiu.common.view.xlistview.XListView;
import com.belvador.weixiu.database.operation.PriceOperation;
import com.belvador.weixiu.price.bean.ProductDetails;
import com.belvador.weixiu.receipt.adapter.PayAdapter;
import com.belvador.weixiu.receipt.bean.PayMsgBean;
import com.belvador.weixiu.receipt.contract.PayContract;
import com.belvador.weixiu.receipt.presenter.PayPresenter;
import com.belvador.weixiu.utils.AnimUtils;
import com.belvador.weixiu.utils.LogUtil;
import com.belvador.weixiu.utils.QRCodeUtil;
import com.belvador.weixiu.utils.ToastUtil;

import io.reactivex.ObservableTransformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayActivity extends MVPBaseActivity<PayContract.View, PayContract.Presenter>
        implements View.OnClickListener ,PayContract.View{
    /**
     * Action the MessageReceiver reacts to; registerMessageReceiver puts it in the filter.
     */
    private final String ACTION_INTENT_RECEIVER = "start_main";
    /**
     * Read from the "IsStoreOrder" extra in init, defaulting to false; when true, pay() takes the
     * store branch and never asks for a payment channel.
     */
    private boolean IsStoreOrder;
    private TextView titleTv, serviceTimeTv, serviceMoneyTv, serviceHandTv, serviceHandMoneyTv, sumValueTv,
            discountNameTv, discountValueTv, couponNameTv, couponValueTv, actualCostTv, surePayTv, payTypeTv;
    private XListView listView;
    private PayAdapter payAdapter;
    private RelativeLayout discountNameRel, couponNameRel, payTypeRel, coverRel, codeCoverRel, payTipCoverRel;
    private CustomCollectMoneyType payType;
    private ImageView codeImage;
    private int flag = 0;
    private String orderId;
    private PayActivity.MessageReceiver mMessageReceiver;
    private final String TAG = "PayActivity==";

    /**
     * Channel codes sent as "paymentType". mSelectedPayType starts at 0, which matches neither, so
     * payResult picks the WeChat logo until pay() has set it.
     */
    private static final int PAY_TYPE_ALIPAY = 1;
    private static final int PAY_TYPE_WECHAT = 2;
    private int mSelectedPayType;

    /**
     * The layout must be set before init, since init looks up every view and setListener then
     * attaches handlers to those references.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        init();
        setListener();
        clearCachedSelectedProduct();
    }

    private void clearCachedSelectedProduct() {
        //清空价格详情
        new PriceOperation(getApplicationContext()).close();
    }

    private void init() {
        titleTv = (TextView) findViewById(R.id.title_tv);
        listView = (XListView) findViewById(R.id.listview);

        serviceTimeTv = (TextView) findViewById(R.id.service_time_tv);
        serviceMoneyTv = (TextView) findViewById(R.id.service_money_tv);

        serviceHandTv = (TextView) findViewById(R.id.service_hand_tv);
        serviceHandMoneyTv = (TextView) findViewById(R.id.service_hand_money_tv);
        sumValueTv = (TextView) findViewById(R.id.sum_value_tv);
        discountNameRel = (RelativeLayout) findViewById(R.id.discount_rel);
        discountNameTv = (TextView) findViewById(R.id.discount_name_tv);
        discountValueTv = (TextView) findViewById(R.id.discount_value_tv);
        couponNameRel = (RelativeLayout) findViewById(R.id.coupon_rel);
        couponNameTv = (TextView) findViewById(R.id.coupon_name_tv);
        couponValueTv = (TextView) findViewById(R.id.coupon_value_tv);

        actualCostTv = (TextView) findViewById(R.id.actual_cost_tv);
        surePayTv = (TextView) findViewById(R.id.sure_pay_tv);
        payTypeRel = (RelativeLayout) findViewById(R.id.pay_type_rel);
        payTypeTv = (TextView) findViewById(R.id.pay_tv);
        coverRel = (RelativeLayout) findViewById(R.id.cover_rel);
        payType = (CustomCollectMoneyType) findViewById(R.id.pay_ype);
        codeCoverRel = (RelativeLayout) findViewById(R.id.code_cover_rel);
        payTipCoverRel = (RelativeLayout) findViewById(R.id.pay_tip_cover_rel);
        codeImage = (ImageView) findViewById(R.id.code_image);
        // Both pull gestures are turned off, so the list only displays the products.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        IsStoreOrder = getIntent().getBooleanExtra("IsStoreOrder",false);
        // Header and footer are added here, before getProductListResult later sets the adapter.
        View header = LayoutInflater.from(this).inflate(R.layout.header_pay, null);
        listView.addHeaderView(header);
        View footer = LayoutInflater.from(this).inflate(R.layout.footer_pay, null);
        listView.addFooterView(footer);
        // Without a network, orderId stays null and nothing is requested; pay() repeats the check
        // before sending anything.
        if (checkNetWork()) {
            /**
             * type处理不用了
             * 直接通过接口查询
             */
            getIntent().getIntExtra("type",0);
            orderId =getIntent().getStringExtra("orderId");
            // The order id is the only input; the two flags are passed to the presenter as they
            // stand.
            getPresenter().waitPay(orderId,false,true);
        }
    }

    private void setListener() {
        surePayTv.setOnClickListener(this);
        payTypeRel.setOnClickListener(this);
        coverRel.setOnClickListener(this);
        coverRel.setOnClickListener(this);
        codeCoverRel.setOnClickListener(this);
        payTipCoverRel.setOnClickListener(this);
        payType.setListener(this);
    }

    /**
     * The cancle_tv and sure_tv ids are not registered in setListener; their clicks arrive through
     * payType.setListener(this).
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure_pay_tv:
                pay();
                break;
            case R.id.pay_type_rel:
                coverRel.setVisibility(View.VISIBLE);
                payType.setVisibility(View.VISIBLE);
                AnimUtils.alpha(coverRel, 0, 1);
                AnimUtils.translate(payType, 1, 0);

                break;
            case R.id.cover_rel:
                AnimUtils.alpha(coverRel, 1, 0);
                AnimUtils.translate(payType, 0, 1);
                break;
            case R.id.cancle_tv:
                AnimUtils.alpha(coverRel, 1, 0);
                AnimUtils.translate(payType, 0, 1);
                break;
            case R.id.sure_tv:
                AnimUtils.alpha(coverRel, 1, 0);
                AnimUtils.translate(payType, 0, 1);
                // The picker's text becomes payTypeTv's text, which pay() later compares with
                // "支付宝" to choose the channel.
                payTypeTv.setText(payType.getType());
                break;
            case R.id.pay_tip_cover_rel:/*支付完成提示*/
                // The overlay is also hidden because finish() only requests closing and does not
                // end the activity at once.
                finish();
                payTipCoverRel.setVisibility(View.GONE);
                break;
            case R.id.code_cover_rel:/*二维码提示*/
                codeCoverRel.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Back closes the QR overlay first, then the completion notice, and consumes the press. If
     * both are visible, one press closes only the QR overlay. Default handling runs only when
     * neither is shown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (codeCoverRel != null && codeCoverRel.getVisibility() == View.VISIBLE) {
                codeCoverRel.setVisibility(View.GONE);
                return true;
            } else if (payTipCoverRel != null && payTipCoverRel.getVisibility() == View.VISIBLE) {
                payTipCoverRel.setVisibility(View.GONE);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * For example, payTypeTv showing "支付宝" gives code 1; any other text, including the layout's
     * initial text, gives code 2.
     */
    private void pay() {
        if (checkNetWork()) {
            showLoadView();
            if (IsStoreOrder){
                Map<String,String> map =new HashMap<>();
                map.put("orderId",orderId);
                map.put("orderAmount","0.00");//"实付金额为0元
                // The store branch leaves mSelectedPayType unchanged.
                getPresenter().toPayForStore(map,false,true);
            }else {
                flag =1;
                Map<String,Object> map =new HashMap<>();
                if (payTypeTv.getText().toString().equals("支付宝")){
                    mSelectedPayType = PAY_TYPE_ALIPAY;
                }else {
                    mSelectedPayType = PAY_TYPE_WECHAT;
                }
                map.put("orderId",orderId);
                map.put("paymentType",mSelectedPayType);
                // The channel goes both into the request map and as a separate argument, so the
                // presenter gets it either way.
                getPresenter().payTip(map,mSelectedPayType,false,true);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void getPayMsgResult(PayMsgBean bean) {
        dismissLoadView();
        if (!bean.getServerName().equals("")) {
            serviceTimeTv.setText(bean.getServerName());
            serviceMoneyTv.setText("￥" + bean.getServerPrice());
        }
        if (!bean.getServerHandName().equals("")) {
            serviceHandTv.setText(bean.getServerHandName());
            serviceHandMoneyTv.setText("￥" + bean.getServerHandPrice());
        }
        sumValueTv.setText("￥" + bean.getTotalSellPrice()); //总计是总销售金额
        LogUtil.i(TAG, "打折券==" + bean.getDiscountName());
        if (!bean.getDiscountName().equals("")) {
            discountNameRel.setVisibility(View.VISIBLE);
            discountNameTv.setText(bean.getDiscountName());
            discountValueTv.setText("-￥" + bean.getDiscountmount());
        } else {
            discountNameRel.setVisibility(View.GONE);
        }
        if (!bean.getFullReductionName().equals("")) {
            couponNameTv.setText(bean.getFullReductionName());
            couponValueTv.setText("-￥" + bean.getFullReductionMount());
            couponNameRel.setVisibility(View.VISIBLE);
        } else {
            couponNameRel.setVisibility(View.GONE);
        }
        actualCostTv.setText("实际费用:￥" + bean.getTotalFee());//getTotalFee是实际支付
    }

    @Override
    public void getProductListResult(List<ProductDetails> detailsList) {
        dismissLoadView();
        // A new adapter is built on each result, replacing any list shown before.
        payAdapter = new PayAdapter(PayActivity.this,detailsList);
        listView.setAdapter(payAdapter);
    }

    @Override
    public void payResult(String codeUrl) {
        dismissLoadView();
        int logoResId;
        if (mSelectedPayType == PAY_TYPE_ALIPAY) {
            logoResId = R.mipmap.logo_zfb;
        } else {
            logoResId = R.mipmap.logo_wechat;
        }
        // The code URL is drawn as a 500-pixel QR bitmap with the decoded logo, and the overlay is
        // then made visible on top.
        codeImage.setImageBitmap(QRCodeUtil.drawQRCodeWithLogoNoWhiteLine(codeUrl, 500, BitmapFactory.decodeResource(getResources(), logoResId)));
        codeCoverRel.setVisibility(View.VISIBLE);
    }

    @Override
    public void payTipResult(String notice) {
        dismissLoadView();
        payTipCoverRel.setVisibility(View.VISIBLE);
    }

    @Override
    public void toPayForStoreResult(String successMsg) {
        dismissLoadView();
        payTipCoverRel.setVisibility(View.VISIBLE);
    }

    @Override
    public void failResult(int code) {
        dismissLoadView();
        if (isToLogin(code)) {
            LogUtil.i(TAG,"code=="+code);
            ToastUtil.showMsg(getString(R.string.busy));
        } else {
            Intent intent = new Intent("main_finish");
            sendBroadcast(intent);
            finish();
        }
    }

    /**
     * 接收广播
     *
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_INTENT_RECEIVER)) {
                // The "1" status is written with commit, which saves before returning, so it is
                // stored before MainActivity starts.
                SharedPreferences.Editor editor = SharedPreferencesSingle.getEditInstance("user_msg");
                editor.putString("status", "1");
                editor.commit();
                Intent intents = new Intent(PayActivity.this,MainActivity.class);
                startActivityNoAnim(intents);
                finish();
            }
        }
    }

    /**
     * The receiver is created only here, and each call registers a new instance for the same
     * action.
     */
    @Override
    public void registerMessageReceiver() {
        mMessageReceiver = new PayActivity.MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_INTENT_RECEIVER);
        registerReceiver(mMessageReceiver, filter);
    }
    /* 下面是MVP固定的*/
    @Override
    public PayContract.Presenter createPresenter() {
        // The presenter gets this activity as its view, so its results return through the
        // callbacks above.
        return new PayPresenter(this);
    }

    @Override
    public PayContract.View createView() {
        return this;
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Hands the presenter the base class's bindToLifecycle transformer so that its observables
        // can be tied to this activity.
        return this.bindToLifecycle();
    }
}
