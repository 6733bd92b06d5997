/*
 * Shows the order confirmation for goods passed in through the intent, totals their price and
 * count, and submits the order. onCreate binds the views and fills the receiver from the saved
 * address; then initIntent reads the goods list and calls updataView, which accumulates sum,
 * getSumPrice and m_totalMoney for the later steps. jumpToSubmit needs an address id, then builds
 * a CartCalcBean and posts the order. getResult answers type 243 by opening the payment screen
 * with request 133, and onActivityResult closes this screen when that screen returns. The same
 * callback also applies a picked address or voucher to the shared fields.
 */
package com.belvador.weixiu.mall.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belvador.weixiu.R;
import com.belvador.weixiu.base.BaseActivity;
import com.belvador.weixiu.base.IntentBundleKey;
import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.common.bean.EventBean;
import com.belvador.weixiu.mall.activity.address.MyAddressActivity;
import com.belvador.weixiu.mall.adapter.OrderConfirmLvAdapter;
import com.belvador.weixiu.mall.bean.AddressBean;
import com.belvador.weixiu.mall.bean.CalcOrderBean;
import com.belvador.weixiu.mall.bean.CartCalcBean;
import com.belvador.weixiu.mall.bean.LableBean;
import com.belvador.weixiu.mall.bean.ShopCartBean;
import com.belvador.weixiu.pay.PaymentActivityShop;
import com.belvador.weixiu.utils.LogsUtil;
import com.belvador.weixiu.utils.RegexUtil;
import com.belvador.weixiu.utils.SharePreferenceUtils;
import com.belvador.weixiu.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderImmediateActivity extends BaseActivity {
    /**
     * Request code for the address picker; its result fills a_id and the receiver views.
     */
    private static final int REQUESTCODE_SELECT = 1;
    /**
     * Request code checked for a voucher result, which must also come back with result code 137.
     */
    private static final int REQUEST_VOUCHER = 100;
    @BindView(R.id.order_person_name_tv)
    TextView order_person_name_tv;
    @BindView(R.id.order_person_phone_tv)
    TextView order_person_phone_tv;
    @BindView(R.id.order_person_address_tv)
    TextView order_person_address_tv;
    @BindView(R.id.order_info_detail_lv)
    ListView order_info_detail_lv;
    @BindView(R.id.order_sum_tv)
    TextView order_sum_tv;
    /**
     * 最后显示的钱
     */
    @BindView(R.id.order_botton_sum_tv)
    TextView order_botton_sum_tv;
    @BindView(R.id.item_remark_et)
    EditText item_remark_et;
    //选择优惠券
    @BindView(R.id.recharge_coupon_tv)
    TextView recharge_coupon_tv;
    //选择地址Tip
    @BindView(R.id.select_address_tip_tv)
    TextView select_address_tip_tv;
    @BindView(R.id.delivery_self_pickup_iv)
    ImageView delivery_self_pickup_iv;
    @BindView(R.id.delivery_express_iv)
    ImageView delivery_express_iv;
    @BindView(R.id.select_address_rl)
    RelativeLayout select_address_rl;

    //商品总额
    @BindView(R.id.total_money_coupon_tv)
    TextView total_money_coupon_tv;
    @BindView(R.id.fright_coupon_tv)
    TextView fright_coupon_tv;
    @BindView(R.id.taxation_coupon_tv)
    TextView taxation_coupon_tv;

    /**
     * Created in initAdapter and filled through addAll in initIntent.
     */
    private OrderConfirmLvAdapter orderConfirmLvAdapter;
    private String a_id = "";
    private String a_name = "";
    private String a_phone = "";
    private String a_district = "";
    private String a_districtCode = "";
    private String a_detail = "";
    //默认选择地址
    private AddressBean.DataEntity.DatasEntity mAddress = null;
    /**
     * Total quantity of all listed items, summed in updataView.
     */
    private int sum = 0;
    private List<ShopCartBean.DataEntity.DatasEntity> getBeanList = new ArrayList<>();
    private List<LableBean> getAttrList = new ArrayList<>();
    /**
     * Cart ids of the listed items, in list order.
     */
    private List<Integer> cartIdList = new ArrayList<>();
    /**
     * Goods total, price times count summed per item; jumpToSubmit subtracts v_value from it, and
     * getResult sends it as the amount to pay.
     */
    private Double getSumPrice = 0.0;
    /**
     * Voucher amount, 0.0 until a voucher result arrives.
     */
    private Double v_value = 0.0;

    private Boolean isCashBack = false;
    private Boolean isBuyNowFromGoodsDetail = false;

    //订单ID
    private String m_orderId = "";

    private String deliveryType = "快递";

    //订单列表集合
    private List<CartCalcBean> cartCalcBeans = new ArrayList<>();
    //即买即送
    private List<LableBean> lableBeans = new ArrayList<>();
    private List<LableBean> getSpecesList = new ArrayList<>();

    private String mFeight = "";
    private String mCount = "";
    private String mAddressId = "";
    private String mRemark = "";
    private String mSpeces = "";
    private String mGoodId = "";
    private Double m_freight = 0.0;
    /**
     * Goods total plus freight, minus v_value once a voucher is applied; sent to the order call as
     * a two-decimal string.
     */
    private Double m_totalMoney = 0.0;

    //优惠券的ID
    int voucher_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirm);
        // Views must be bound before any init step writes to them.
        ButterKnife.bind(this);
        // Registration is undone in onDestroy.
        EventBus.getDefault().register(this);
        initBaseView();
        setBaseTitle(getResources().getText(R.string.order_confirm).toString(), 0);
        initBackButton(R.id.top_back_iv);
        initView();
        // The adapter is created with the initial empty list; initIntent later replaces
        // getBeanList, so the goods reach the adapter through addAll and not through that
        // reference.
        initAdapter();
        initIntent();
    }

    private void initView() {
        // With no saved address the a_ fields stay empty, and jumpToSubmit refuses to submit until
        // an address is picked.
        mAddress = SharePreferenceUtils.getInstance(this).getAddress();
        if (mAddress != null) {
            order_person_name_tv.setText(mAddress.getName());
            order_person_phone_tv.setText(mAddress.getMobile());
            order_person_address_tv.setText("收货地址:" + mAddress.getAddress());

            a_name = mAddress.getName();
            a_phone = mAddress.getMobile();
            a_detail = mAddress.getAddress();
            a_id = mAddress.getId();
        }
    }

    private void initAdapter() {
        orderConfirmLvAdapter = new OrderConfirmLvAdapter(this, getBeanList);
        order_info_detail_lv.setAdapter(orderConfirmLvAdapter);
    }

    private void initIntent() {
        // Both lists arrive as Serializable extras; the goods list must be present and non-empty,
        // since both branches below read from it.
        getBeanList = (List<ShopCartBean.DataEntity.DatasEntity>) getIntent().getSerializableExtra(Constant.CONFIG_INENT_ORDER_BEAN_LIST);
        getSpecesList = (List<LableBean>) getIntent().getSerializableExtra(Constant.CONFIG_INENT_ORDER_SPECES);
        isBuyNowFromGoodsDetail = getIntent().getBooleanExtra(Constant.CONFIG_INENT_IS_BUY_NOW, false);
        //当是从商品详情=>立即购买时
        if (isBuyNowFromGoodsDetail) {
            //取出
            List<ShopCartBean.DataEntity.DatasEntity> fromCashBackGoodsBeanList = new ArrayList<>();
            // Runs once, so only the first item is taken; for example, a three-item list yields a
            // one-item order.
            for (int i = 0; i < 1; i++) {
                fromCashBackGoodsBeanList.add(getBeanList.get(i));
            }
            updataView(fromCashBackGoodsBeanList);
            //商品清单标签
            order_sum_tv.setText(getString(R.string.order_commit_goods_detail) + "(" + getString(R.string.mine_order_all)
                    + fromCashBackGoodsBeanList.size() + getString(R.string.goods_piece) + ")");
            for (int i = 0; i < fromCashBackGoodsBeanList.size(); i++) {
                // Each item's cart id goes through Integer.valueOf, so it must hold an integer
                // value.
                cartIdList.add(Integer.valueOf(fromCashBackGoodsBeanList.get(i).getCart_id()));
            }
            orderConfirmLvAdapter.addAll(fromCashBackGoodsBeanList, false);
        } else {
            updataView(getBeanList);
            order_sum_tv.setText(getString(R.string.order_commit_goods_detail) + "(" + getString(R.string.mine_order_all) + getBeanList.size() + getString(R.string.goods_piece) + ")");
            for (int i = 0; i < getBeanList.size(); i++) {
                cartIdList.add(Integer.valueOf(getBeanList.get(i).getCart_id()));
            }
            orderConfirmLvAdapter.addAll(getBeanList, false);
        }
    }


    /**
     * 更新数据
     *
     * @param bean
     */
    private void updataView(List<ShopCartBean.DataEntity.DatasEntity> bean) {
        // Adds to the running fields instead of resetting them, so it should run once per list.
        // For example, price 12.5 with count 2 plus price 3 with count 1 gives sum 3 and
        // getSumPrice 28.0.
        for (int i = 0; i < bean.size(); i++) {
            LableBean lable = new LableBean("" + bean.get(i).getGoods_id(), "" + bean.get(i).getCount());
            lableBeans.add(lable);
            sum += bean.get(i).getCount();
            getSumPrice += (Double.valueOf(bean.get(i).getPrice()) * bean.get(i).getCount());
        }
        order_botton_sum_tv.setText("总价" + RegexUtil.numberFormat("0.00", getSumPrice));

        //包括邮费后的总价
        m_totalMoney = getSumPrice + m_freight;
        taxation_coupon_tv.setText(getString(R.string.goods_price_currency_symbol2) + "0");
        total_money_coupon_tv.setText(getString(R.string.goods_price_currency_symbol2) + RegexUtil.numberFormat("0.00", m_totalMoney));
    }

    @Subscribe
    public void onEventMainThread(EventBean bean) {
    }

    /**
     * 选择地址跳转
     */
    @OnClick(R.id.order_address_select_rl)
    public void jumpToSelectAddress() {
        Intent intent = new Intent(this, MyAddressActivity.class);
        // The picked address comes back through onActivityResult under REQUESTCODE_SELECT.
        startActivityForResult(intent, REQUESTCODE_SELECT);
    }

    /**
     * 提交订单跳转
     */
    @OnClick(R.id.order_submit_tv)
    public void jumpToSubmit() {
        // a_id is set either from the saved address in initView or by the address picker result.
        if (TextUtils.isEmpty(a_id)) {
            ToastUtil.DisplayToast(this, "地址尚未选择~~");
            return;
        }
        getListIds(cartIdList);
        //提交前算价:
        String remark = item_remark_et.getText().toString();

        LogsUtil.normal("提交前结果:" + cartCalcBeans.toString());

        //如果没有优惠券不用减
        getSumPrice -= v_value;

        // Built from the first item's shop id, the freight, the voucher value, the remark and the
        // goods total, so getBeanList must not be empty. The total has already been reduced by the
        // voucher, so 28.0 with a 10.0 voucher gives 18.0.
        CartCalcBean cartCalcBean = new CartCalcBean(voucher_id,
                getBeanList.get(0).getShop_id(), "",
                m_freight, v_value, remark, getSumPrice);
        cartCalcBeans.add(cartCalcBean);
        // The first goods id is stored as the order id on the first CartCalcBean in the list.
        cartCalcBeans.get(0).setOrderId(getBeanList.get(0).getGoods_id());
        // Posts the address id, m_totalMoney formatted with the 0.00 pattern, the remark and the
        // goods list; getResult opens payment when a type 243 result arrives.
        postShopCartCalcApi("", "",
                a_id, "" + RegexUtil.numberFormat("0.00", m_totalMoney), remark, "", getBeanList);


    }


    /**
     * 优惠券跳转页面
     */
    @OnClick(R.id.recharge_coupon_rl)
    public void jumpToSelectVouchers() {

    }

    /**
     * Joins the ids with commas and no trailing comma, so [3, 7, 9] gives "3,7,9"; an empty list
     * gives an empty string.
     */
    private String getListIds(List<Integer> list) {
        String ids = "";
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                ids += String.valueOf(list.get(i));
            } else {
                ids += String.valueOf(list.get(i)) + ",";
            }
        }
        return ids;
    }

    /**
     * 支付完成
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 133 is the payment screen started in getResult; when it returns, whatever its result
        // code, this screen reports RESULT_OK and closes.
        if (requestCode == 133) {
            setResult(RESULT_OK);
            finish();
        }
        // 处理返回值
        if (resultCode == RESULT_OK && requestCode == REQUESTCODE_SELECT && data != null) {
            // The picker result replaces the id and receiver details; a non-empty a_id is what
            // lets jumpToSubmit proceed.
            a_id = data.getStringExtra(Constant.CONFIG_INTENT_ADDRESS_ID);
            a_name = data.getStringExtra(Constant.CONFIG_INTENT_ADDRESS_NAME);
            a_phone = data.getStringExtra(Constant.CONFIG_INTENT_ADDRESS_PHONE);
            a_detail = data.getStringExtra(Constant.CONFIG_INTENT_ADDRESS_DETAIL);

            order_person_name_tv.setText(a_name);
            order_person_phone_tv.setText(a_phone);
            order_person_address_tv.setText("收货地址:" + a_detail);
        }
        //处理返回的优惠券
        if (requestCode == REQUEST_VOUCHER && resultCode == 137) {
            LogsUtil.normal("优惠券返回");
            // Missing extras default to 0 and 0.0.
            voucher_id = data.getIntExtra(IntentBundleKey.VOUCHER_ID, 0);
            v_value = data.getDoubleExtra(IntentBundleKey.VOUCHER_VALUE, 0);
            Double v_need = data.getDoubleExtra(IntentBundleKey.VOUCHER_NEEDED, 0);
            // Both Doubles are formatted with %s, so 100.0 and 10.0 give 满100.0减10.0.
            String descrip = String.format("满%1$s减%2$s", v_need, v_value);
            recharge_coupon_tv.setText(descrip);
            // Shows the goods total less the voucher without changing getSumPrice; the subtraction
            // from that field happens in jumpToSubmit.
            order_botton_sum_tv.setText("¥" + RegexUtil.numberFormat("0.00", getSumPrice - v_value) + "\n" + "(优惠卷减去:¥" + v_value + ")");
            // With getSumPrice 28.0, no freight and a 10.0 voucher, m_totalMoney becomes 18.0.
            m_totalMoney = getSumPrice + m_freight - v_value;
        }

    }

    @Override
    public void getResult(String result, int type) {
        super.getResult(result, type);
        Gson gson = new Gson();
        //订单
        if (type == 243) {
            // A null parse result, such as one from an empty response, skips the payment step.
            CalcOrderBean data = gson.fromJson(result, CalcOrderBean.class);
            if (data != null) {
                //跳转
                Intent intent = new Intent(this, PaymentActivityShop.class);
                intent.putExtra(Constant.CONFIG_INTENT_PAY_CODE, "");
                // getSumPrice here already has the voucher subtracted by jumpToSubmit.
                intent.putExtra(Constant.CONFIG_INTENT_PAY_MONEY, getSumPrice);
                intent.putExtra(Constant.CONFIG_INTENT_ORDER_CODE, (Serializable) data.getData().getOrderIds());
                // Request code 133 makes onActivityResult finish this screen when payment returns.
                startActivityForResult(intent, 133);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate so the bus does not keep this activity.
        EventBus.getDefault().unregister(this);
    }
}
