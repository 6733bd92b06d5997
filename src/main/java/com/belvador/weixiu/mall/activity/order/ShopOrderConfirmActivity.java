/*
 * Shows the order-confirmation screen for the cart items passed in by intent, groups them by shop,
 * works out the goods total, per-shop freight and payable sum, and submits the order. onCreate
 * runs in a fixed order: it loads the saved default address, builds the list adapter, then reads
 * the cart list and rebuilds it in updateView. The shared state is a set of index-aligned lists:
 * shopIdList, the per-shop goods lists and cartCalcBeans. Address and voucher choices come back
 * through onActivityResult and update the labels and the payable amount. Submitting needs an
 * address ID and posts the order; getResult's type 256 branch then opens payment with request code
 * 133, and that screen's return finishes this one with RESULT_OK.
 */
package com.belvador.weixiu.mall.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.belvador.weixiu.common.interfaces.ItemMultClickListener;
import com.belvador.weixiu.mall.activity.address.MyAddressActivity;
import com.belvador.weixiu.mall.adapter.OrderShopsLvAdapter;
import com.belvador.weixiu.mall.bean.AddressBean;
import com.belvador.weixiu.mall.bean.CalcOrderBean;
import com.belvador.weixiu.mall.bean.CartCalcBean;
import com.belvador.weixiu.mall.bean.FreightBean;
import com.belvador.weixiu.mall.bean.ReasultBean;
import com.belvador.weixiu.mall.bean.ShopBean;
import com.belvador.weixiu.mall.bean.ShopCartBean;
import com.belvador.weixiu.pay.PaymentActivityShop;
import com.belvador.weixiu.utils.CommonUtils;
import com.belvador.weixiu.utils.IOUtil;
import com.belvador.weixiu.utils.LogsUtil;
import com.belvador.weixiu.utils.RegexUtil;
import com.belvador.weixiu.utils.SharePreferenceUtils;
import com.belvador.weixiu.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShopOrderConfirmActivity extends BaseActivity {
    private static final int REQUESTCODE_SELECT = 1; // 地址
    private static final int REQUESTCODE_VOUCHER = 2;// 优惠券选择
    /**
     * Paired with result code 137 in onActivityResult; unlike REQUESTCODE_VOUCHER, its voucher is
     * always stored on the first shop entry.
     */
    private static final int REQUEST_VOUCHER = 100;//优惠券


    @BindView(R.id.delivery_sendto_home_tv)
    TextView delivery_sendto_home_tv;
    @BindView(R.id.delivery_sendto_home_iv)
    ImageView delivery_sendto_home_iv;
    @BindView(R.id.delivery_sendto_booking_iv)
    ImageView delivery_sendto_booking_iv;
    @BindView(R.id.delivery_self_pickup_iv)
    ImageView delivery_self_pickup_iv;
    @BindView(R.id.deliver_booking_time_tv)
    TextView deliver_booking_time_tv;
    // 封装输入信息
    private String a_id = "";
    /**
     * Together with a_id these hold the chosen delivery address, filled from the saved default or
     * the address picker; only a_id is checked before submitting.
     */
    private String a_cId = "";
    private String a_name = "";
    private String a_phone = "";
    private String a_detail = "";
    private String a_lat = "";
    private String a_lng = "";
    @BindView(R.id.deliver_tip_tv2)
    TextView deliver_tip_tv2;
    private List<ShopBean.DataEntity.DatasEntity> shopBeanList = new ArrayList<>();//店铺集合
    /**
     * Handed to the adapter at construction, but updateView builds its own local list of the same
     * name and passes that through addAll, so this field itself stays empty.
     */
    private List<List<ShopCartBean.DataEntity.DatasEntity>> goodsBeanList = new ArrayList<>();// 商品集合

    /**
     * Replaced by the intent extra in initIntent; the row click logger indexes it by list
     * position.
     */
    private List<ShopCartBean.DataEntity.DatasEntity> dataEntities = new ArrayList<>(); // 传递过来的数据

    // 需要封装的数据
    @BindView(R.id.order_goods_total_money_tv)
    TextView order_goods_total_money_tv;//商品总价
    @BindView(R.id.order_goods_fright_money_tv)
    TextView order_goods_fright_money_tv;//运费
    @BindView(R.id.order_botton_price_tv)
    TextView order_botton_price_tv;// 底部费用总计
    @BindView(R.id.order_sum_tv)
    TextView order_sum_tv; // 购物清单件数

    /**
     * Null when no address has been saved, which leaves a_id empty and blocks submission until one
     * is picked.
     */
    private AddressBean.DataEntity.DatasEntity mAddress = null;// 默认地址

    private OrderShopsLvAdapter adapter;
    private List<String> shopFriht = new ArrayList<>();
    /**
     * Compared in upLoadInfo; starting it as an empty string rather than null keeps that equals
     * call from throwing.
     */
    private String deliveryType = "";// 配送方式

    String order_id;
    int voucher_id;
    @BindView(R.id.order_person_name_tv)
    TextView order_person_name_tv;
    @BindView(R.id.order_person_phone_tv)
    TextView order_person_phone_tv;
    @BindView(R.id.order_person_address_tv)
    TextView order_person_address_tv;

    @BindView(R.id.order_info_detail_lv)
    ListView order_info_detail_lv;

    @BindView(R.id.recharge_coupon_tv)
    TextView recharge_coupon_tv;
    /**
     * Sum of price times count over all cart items; updateCartCal adds freight to it and the
     * REQUESTCODE_VOUCHER branch swaps voucher amounts in and out of it.
     */
    private Double totalMoney = 0.00;
    private Double freight = 0.00;
    private int sum = 0;
    private String mCurTime = "";
    private String mSelectTime = "";
    private int interval = 30;
    private List<String> cartIdList = new ArrayList<>();
    /**
     * Shop IDs in the order they first appear in the cart; index i here, in the per-shop goods
     * lists, in the adapter rows and in cartCalcBeans all refer to the same shop.
     */
    private List<Integer> shopIdList = new ArrayList<>();
    private List<String> goodIdList = new ArrayList<>();
    /**
     * One entry per shop, holding its ID, goods subtotal, freight, remark and voucher.
     */
    private List<CartCalcBean> cartCalcBeans = new ArrayList<>();
    private List<String> timeList = new ArrayList<>();
    /**
     * Payable amount: goods total plus rule-based freight, less any voucher from the
     * REQUEST_VOUCHER branch; sent with the order and passed on to payment.
     */
    private Double getSumPrice = 0.00;

    /**
     * Running freight total built up from each shop's freight type in updateView.
     */
    Double frightPrice = 0.00;
    /**
     * Value of the last voucher returned under REQUEST_VOUCHER.
     */
    Double v_value = 0.00;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_order_confirm);
        ButterKnife.bind(this);
        // Unregistered in onDestroy; registration relies on this class having the @Subscribe
        // method below.
        EventBus.getDefault().register(this);
        initBaseView();
        initView();
        // The adapter must exist before initIntent runs, because updateView fills it through
        // addAll.
        initAdapter();
        initIntent();
    }

    /**
     * 商家运费
     */
    private void loadFreight() {
        // Joins the shop IDs, e.g. [5, 8] becomes "5,8", and requests freight for those shops.
        String shopIds = getListIds(shopIdList);
        getFreightPriceInfoApi("", "", shopIds);
    }

    private void loadBussinessTime() {
        getListIds(shopIdList);
    }

    private void initView() {
        // 默认显示地址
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
        adapter = new OrderShopsLvAdapter(this, shopBeanList, goodsBeanList, shopFriht);
        order_info_detail_lv.setAdapter(adapter);
        adapter.setItemClickListener(new ItemMultClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // The position indexes both the cart item list and the per-shop list; only the
                // shop ID and subtotal are logged.
                LogsUtil.normal("商店ID=" + dataEntities.get(postion).getShop_id() + ",总额:" + cartCalcBeans.get(postion).getTotal());
            }

            @Override
            public void onItemSubViewClick(int choice, int postion) {
            }
        });
    }


    /**
     * Adds up each per-shop subtotal; an empty list gives 0.0.
     */
    private Double getOrderTotal(List<CartCalcBean> cartCalcBeans) {
        Double total = 0.00;
        for (int i = 0; i < cartCalcBeans.size(); i++) {
            total += cartCalcBeans.get(i).getTotal();
        }
        return total;
    }

    private void initIntent() {
        // The extra must be present, since updateView calls size() on it straight away.
        dataEntities = (List<ShopCartBean.DataEntity.DatasEntity>) getIntent().getSerializableExtra(Constant.CONFIG_INTENT_SHOPCART_LIST);
        updateView(dataEntities);
    }

    /*重组数据*/
    private void updateView(List<ShopCartBean.DataEntity.DatasEntity> bean) {
        // This local list shadows the field of the same name; it is what reaches the adapter.
        List<List<ShopCartBean.DataEntity.DatasEntity>> goodsBeanList = new ArrayList<>();// 商品集合
        List<ShopBean.DataEntity.DatasEntity> shopList = new ArrayList<>();// 商家数据集
        for (int i = 0; i < bean.size(); i++) {
            goodIdList.add(bean.get(i).getGoods_id());
            // Item count, cart IDs and goods total are accumulated over every item, whatever its
            // shop.
            sum += bean.get(i).getCount();
            cartIdList.add(bean.get(i).getId());
            totalMoney += bean.get(i).getPrice() * bean.get(i).getCount();
            List<ShopCartBean.DataEntity.DatasEntity> goodsList = new ArrayList<>();
            LogsUtil.normal("ShopOrderConfirmActivity+bean.get(i).getImg()" + bean.get(i).getImg());
            ShopCartBean.DataEntity.DatasEntity goods = new ShopCartBean.DataEntity.DatasEntity(bean.get(i).getId(), bean.get(i).getTitle(),
                    bean.get(i).getPrice(), bean.get(i).getShop_id(), bean.get(i).getCount(), bean.get(i).getMarket_price(), "",
                    bean.get(i).getFeature_labels(), bean.get(i).getGoods_id(), bean.get(i).getPrice_label(), bean.get(i).getMark(),
                    bean.get(i).getShopname(), "", bean.get(i).getImg(),
                    bean.get(i).getSpeces(), bean.get(i).getSpecesId(), bean.get(i).getBuy_price(), bean.get(i).getFreight_type(), bean.get(i).getFreight_price());
            ShopBean.DataEntity.DatasEntity shop = new ShopBean.DataEntity.DatasEntity(bean.get(i).getShop_id(), bean.get(i).getShopname(),
                    bean.get(i).getService_license(), "", bean.get(i).getBuy_price(), bean.get(i).getFreight_type(), bean.get(i).getFreight_price());
            // shop_id must be a decimal integer string, or parseInt throws NumberFormatException
            // out of onCreate.
            int shopId = Integer.parseInt(bean.get(i).getShop_id());
            // Groups items by shop in first-seen order: items from shops 5, 8, 5 give shopIdList
            // [5, 8] and goods lists [[first, third], [second]]; indexOf finds the existing group
            // for a repeated shop.
            if (! shopIdList.contains(shopId)) {
                // 第一次，先加入店铺,在加入产品
                shopIdList.add(shopId);
                shopList.add(shop);
                goodsList.add(goods);
                goodsBeanList.add(goodsList);
            } else {
                int number = shopIdList.indexOf(shopId);
                goodsBeanList.get(number).add(goods);
            }
        }
        /*获取运费计算信息*/
        Double shopGoodsPriceDouble = 0.00;
        List<Double> shopGoodsPrice = new ArrayList<>();

        for (int i = 0; i < goodsBeanList.size(); i++) {
            // 每个店铺单独统计商品金额
            shopGoodsPriceDouble = 0.00;
            for (int j = 0; j < goodsBeanList.get(i).size(); j++) {
                // Per-shop subtotal, e.g. 2 × 12.5 + 1 × 30 gives 55.0; it is used for the
                // free-shipping threshold below.
                shopGoodsPriceDouble = shopGoodsPriceDouble + goodsBeanList.get(i).get(j).getPrice() * goodsBeanList.get(i).get(j).getCount();
            }
            LogsUtil.normal("shopGoodsPriceDouble" + shopGoodsPriceDouble);
            shopGoodsPrice.add(shopGoodsPriceDouble);
        }
        List<String> shopFrightShow = new ArrayList<>();
        for (int i = 0; i < shopList.size(); i++) {
            // Each shop's freight type picks the rule: always free, a fixed fee, or free once the
            // subtotal reaches a threshold; the matching label is added for the adapter row.
            if ("无要求包邮".equals(shopList.get(i).getFreight_type())) {
                frightPrice += 0.00;
                shopFrightShow.add("快递 免邮");
                LogsUtil.normal("无要求包邮");
            } else if ("固定邮费".equals((shopList.get(i).getFreight_type()))) {
                frightPrice += Double.parseDouble(shopList.get(i).getFreight_price());
                shopFrightShow.add("快递" + shopList.get(i).getFreight_price());
                LogsUtil.normal("固定邮费");
            } else if ("满多少元包邮".equals(shopList.get(i).getFreight_type())) {
                LogsUtil.normal("满多少元包邮");
                LogsUtil.normal("getBuy_price" + shopList.get(i).getBuy_price() + "shopList.get(i).getFreight_price()" + shopList.get(i).getFreight_price());
                // Threshold case: with buy_price "99" and a subtotal of 80, the freight_price is
                // charged and shown; with a subtotal of 120 the row reads free.
                double freeprice = Double.parseDouble(shopList.get(i).getBuy_price());
                if (shopGoodsPrice.get(i) < freeprice) {
                    frightPrice += Double.parseDouble(shopList.get(i).getFreight_price());
                    shopFrightShow.add("快递" + shopList.get(i).getFreight_price());
                } else {
                    shopFrightShow.add("快递 免邮");
                }
            }

        }


        // Replaces the adapter's data with the grouped shops, their goods and the freight labels,
        // in the same order.
        adapter.addAll(shopList, goodsBeanList, shopFrightShow);
        order_sum_tv.setText("购买清单(共" + sum + "件)");
        order_goods_total_money_tv.setText(RegexUtil.numberFormat("0.00", totalMoney));
        order_goods_fright_money_tv.setText(RegexUtil.numberFormat("0.00", frightPrice));
        // The bottom total is goods plus rule-based freight; vouchers are subtracted from this
        // value later.
        getSumPrice = totalMoney + frightPrice;
        order_botton_price_tv.setText(RegexUtil.numberFormat("0.00", getSumPrice));


        for (int i = 0; i < shopIdList.size(); i++) {
            // Seeds one entry per shop with its ID and zero amounts; the loop below fills in the
            // subtotals.
            CartCalcBean cartCalcBean = new CartCalcBean(0, "" + String.valueOf(shopIdList.get(i)), "" + String.valueOf(shopIdList.get(i)), Double.parseDouble("0"), Double.parseDouble("0"), "", Double.parseDouble("0"));
            cartCalcBeans.add(cartCalcBean);
        }
        for (int i = 0; i < goodsBeanList.size(); i++) {
            Double total = 0.00;
            for (int j = 0; j < goodsBeanList.get(i).size(); j++) {
                total += goodsBeanList.get(i).get(j).getCount() * goodsBeanList.get(i).get(j).getPrice();
            }
            // Index i lines up with shopIdList because both lists were appended together when each
            // shop was first seen.
            cartCalcBeans.get(i).setTotal(total);
        }

    }

    public void setBackgroundAlpha(float bgAlpha) {
        // The window alpha runs from 0.0 (fully transparent) to 1.0 (opaque).
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Subscribe
    public void onEventMainThread(EventBean bean) {

    }


    // 跳转至地址选择
    @OnClick(R.id.changed_address_tv)
    public void jumpToSelectAddress() {
        Intent intent = new Intent(this, MyAddressActivity.class);
        startActivityForResult(intent, REQUESTCODE_SELECT);
    }

    // 提交订单
    @OnClick(R.id.order_submit_tv)
    public void jumpToSubmit() {
        // TextUtils.isEmpty is also true for null, so a null ID from the address picker is
        // rejected as well.
        if (TextUtils.isEmpty(a_id)) {
            ToastUtil.DisplayToast(this, "地址尚未选择~~");
            return;
        }
        upLoadInfo();
    }

    private void upLoadInfo() {// 提交
        String cartIds = IOUtil.getListIds(cartIdList);
        //将商家备注取出并加入cartCalcBeans
        for (int i = 0; i < adapter.getRemarkList().size(); i++) {
            cartCalcBeans.get(i).setRemark(adapter.getRemarkList().get(i));
        }
        LogsUtil.normal("提交前结果:" + cartCalcBeans.toString());
        if (deliveryType.equals("自提")) {
            mSelectTime = "";
        }
        // Sends the joined cart IDs, the address ID, the payable sum as a string and the first
        // shop's remark; the reply arrives in getResult as type 256.
        postCreateOrderApi("", "", cartIds, a_id, "" + getSumPrice, adapter.getRemarkList().get(0));
    }

    /*以逗号拼接店铺ID*/
    private String getListIds(List<Integer> list) {
        // Comma-joins without a trailing comma: [3, 7, 9] gives "3,7,9", and an empty list gives
        // "".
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

    private void updateCartCal(List<FreightBean.DataEntity> freightList) {
        for (int cartIndex = 0; cartIndex < cartCalcBeans.size(); cartIndex++) {
            for (int j = 0; j < freightList.size(); j++) {
                String shopId = freightList.get(j).getShop_id();
                // Freight entries are matched to shop entries by shop ID string, so their order
                // does not matter.
                if (shopId.equals(cartCalcBeans.get(cartIndex).getShopId())) {
                    // A shop is charged the entry's money only when its subtotal is below the
                    // point: with point 50, a subtotal of 30 pays freight and one of 60 pays
                    // nothing.
                    if (freightList.get(j).getPoint() > cartCalcBeans.get(cartIndex).getTotal()) {
                        cartCalcBeans.get(cartIndex).setFreight(freightList.get(j).getMoney());
                    } else {
                        cartCalcBeans.get(cartIndex).setFreight(0.00);
                    }
                }
            }
        }
        for (int i = 0; i < cartCalcBeans.size(); i++) {
            // The freight field is added to here and not reset in this method.
            freight += cartCalcBeans.get(i).getFreight();
        }
        totalMoney += freight;
        // The bottom label shows goods plus freight, followed by the freight in brackets.
        order_botton_price_tv.setText(RegexUtil.numberFormat("0.00", totalMoney) + "(包含运费:¥" + freight + ")");
    }

    private String getListStr(List<String> list) {
        // Joins strings with commas: ["a", "b"] gives "a,b".
        String remark = "";
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                remark += list.get(i);
            } else {
                remark += list.get(i) + ",";
            }
        }
        return remark;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key reaches the default handling; every other key returns true and is
        // treated as consumed.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://监控/拦截/屏蔽返回键
                return super.onKeyDown(keyCode, event);
            default:
                break;
        }
        return true;
    }

    @OnClick(R.id.conpons_lay)
    public void jumpToSelectVouchers() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 133 is the code used to start PaymentActivityShop in getResult; whatever the payment
        // screen returns, this screen reports RESULT_OK and closes.
        if (requestCode == 133) {
            setResult(RESULT_OK);
            finish();
        }

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUESTCODE_SELECT:// 地址
                    // The picker can finish with RESULT_OK but no intent, in which case the
                    // current address is kept.
                    if (null == data){
                        return;
                    }
                    a_id = data.getStringExtra(Constant.CONFIG_INTENT_ADDRESS_ID);
                    a_name = data.getStringExtra(Constant.CONFIG_INTENT_ADDRESS_NAME);
                    a_phone = data.getStringExtra(Constant.CONFIG_INTENT_ADDRESS_PHONE);
                    a_detail = data.getStringExtra(Constant.CONFIG_INTENT_ADDRESS_DETAIL);
                    order_person_name_tv.setText(a_name);
                    order_person_phone_tv.setText(a_phone);
                    order_person_address_tv.setText("收货地址:" + a_detail);
                    break;
                case REQUESTCODE_VOUCHER:// 优惠券
                    LogsUtil.normal("优惠券返回");

                    // Without a position extra the voucher applies to the first shop.
                    int v_id = data.getIntExtra(IntentBundleKey.VOUCHER_ID, 0);
                    Double v_value = data.getDoubleExtra(IntentBundleKey.VOUCHER_VALUE, 0.00);
                    Double v_need = data.getDoubleExtra(IntentBundleKey.VOUCHER_NEEDED, 0.00);
                    int position = data.getIntExtra(Constant.CONFIG_INTENT_SELECT_POSITION, 0);
                    // Adds back the voucher already on this shop before taking off the new one, so
                    // a swap from 5 to 10 changes the total by +5 then −10, a net −5.
                    totalMoney += cartCalcBeans.get(position).getVoucherMoney();
                    totalMoney -= v_value;
                    cartCalcBeans.get(position).setVoucherId(v_id);
                    cartCalcBeans.get(position).setVoucherMoney(v_value);
                    String content = "满" + v_need + "减" + v_value;
                    adapter.updateVoucher(true, position, content);
                    order_botton_price_tv.setText(RegexUtil.numberFormat("0.00", totalMoney));
                    break;
            }
        }
        // Result code 137 marks a chosen voucher from the REQUEST_VOUCHER screen; it is stored on
        // the first shop entry and taken off the payable sum.
        if(requestCode == REQUEST_VOUCHER && resultCode == 137){
            LogsUtil.normal("优惠券返回");
             voucher_id = data.getIntExtra(IntentBundleKey.VOUCHER_ID, 0);
             v_value = data.getDoubleExtra(IntentBundleKey.VOUCHER_VALUE, 0.00);
             Double v_need = data.getDoubleExtra(IntentBundleKey.VOUCHER_NEEDED, 0.00);
            cartCalcBeans.get(0).setVoucherId(voucher_id);
            cartCalcBeans.get(0).setVoucherMoney(v_value);
            LogsUtil.normal("getSumPrice"+getSumPrice+"v_value"+v_value);
            getSumPrice-=v_value;
            // Builds the voucher description, e.g. "满100.0减10.0" for need 100.0 and value 10.0.
            String descrip =String.format("满%1$s减%2$s", v_need,v_value);
            recharge_coupon_tv.setText(descrip);
            // Shows the reduced payable sum and, on a second line, the voucher amount.
            order_botton_price_tv.setText("¥"+RegexUtil.numberFormat("0.00", getSumPrice) +"\n(优惠卷减去:¥"+v_value+")");
        }


    }

    @Override
    public void getResult(String result, int type) {
        super.getResult(result, type);
        String s = CommonUtils.removeBrace(result);
        Gson gson = new Gson();
        try {
            // The type code says which request the reply belongs to: 244 is freight, 256 is order
            // creation, 405 carries a code and message.
            switch (type) {
                case 244:// 运费
                    LogsUtil.normal("运费结果:" + s);
                    FreightBean data = gson.fromJson(s, FreightBean.class);
                    if (null != data) {
                        updateCartCal(data.getData());
                    }
                    break;
                case 256:// 创建订单，跳转支付
                    CalcOrderBean data1 = gson.fromJson(s, CalcOrderBean.class);
                    if (null != data1) {
                        Intent intent = new Intent(this, PaymentActivityShop.class);
                        intent.putExtra(Constant.CONFIG_INTENT_PAY_CODE, "");
                        intent.putExtra(Constant.CONFIG_INTENT_PAY_MONEY, getSumPrice);
                        // The order IDs travel to payment as a Serializable extra together with
                        // the payable sum.
                        intent.putExtra(Constant.CONFIG_INTENT_ORDER_CODE, (Serializable) data1.getData().getOrderIds());
                        // Started with 133 so onActivityResult can close this screen once payment
                        // returns.
                        startActivityForResult(intent, 133);
                    } else {
                        ToastUtil.DisplayToast(this, "数据解析异常!");
                    }
                    break;
                case 405:
                    ReasultBean data5 = gson.fromJson(s, ReasultBean.class);
                    if (null != data5) {
                        // The message is shown only when the reply's code is 0.
                        if (data5.getCode() == 0) {
                            ToastUtil.DisplayToast(this, data5.getMsg());
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            // Gson parse errors and nulls met in any branch end here; the request is logged and
            // the content is shown only as a debug toast.
            LogsUtil.error("确认订单Error=" + e.getMessage());
            ToastUtil.DisplayToastDebug(this, "返回内容异常!\n" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so the bus drops its reference to this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
