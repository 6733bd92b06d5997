/*
 * Screen for paying shop orders. It reads the amount, the order ids and the pay code from the
 * launching intent, asks for the user's balance, and lets the user pick a method by tapping a row,
 * which records m_payType and highlights that row's indicator. Confirming either settles from the
 * balance or requests WeChat or Alipay parameters. Server replies come back through getResult,
 * keyed by a mode number, and the third-party SDK is started through PayImplFactory. Success
 * dialogs carry the action "EVENT_PAY_SUCCESS", and onEventMainThread reacts to that action by
 * opening the order list and finishing. EventBus registration spans onCreate to onDestroy.
 */
package com.belvador.weixiu.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belvador.weixiu.R;
import com.belvador.weixiu.base.BaseActivity;
import com.belvador.weixiu.bizz.paymanage.PayCallBack;
import com.belvador.weixiu.bizz.paymanage.PayImplFactory;
import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.common.bean.EventBean;
import com.belvador.weixiu.common.single.SharedPreferencesSingle;
import com.belvador.weixiu.mall.activity.mine.my_order.MyOrderMenuActivity;
import com.belvador.weixiu.mall.bean.AlipayResultBean;
import com.belvador.weixiu.mall.bean.ReasultBean;
import com.belvador.weixiu.mall.bean.WeiXinPayResultBean;
import com.belvador.weixiu.network.AppClient;
import com.belvador.weixiu.utils.CommonUtils;
import com.belvador.weixiu.utils.DialogUtil;
import com.belvador.weixiu.utils.LogsUtil;
import com.belvador.weixiu.utils.RegexUtil;
import com.belvador.weixiu.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivityShop  extends BaseActivity {

    @BindView(R.id.recharge_wx_rl)
    RelativeLayout recharge_wx_rl;
    @BindView(R.id.recharge_aliy_rl)
    RelativeLayout recharge_aliy_rl;
    @BindView(R.id.recharge_offline_rl)
    RelativeLayout recharge_offline_rl;
    @BindView(R.id.recharge_balance_rl)
    RelativeLayout recharge_balance_rl;
    @BindView(R.id.recharge_confirm_btn)
    Button recharge_confirm_btn;
    @BindView(R.id.recharge_count_tv)
    TextView recharge_count_tv;
    @BindView(R.id.recharge_coupon_tv)
    TextView recharge_coupon_tv;
    @BindView(R.id.recharge_money_tv)
    TextView recharge_money_tv;
    @BindView(R.id.recharge_number_tv)
    TextView recharge_number_tv;

    @BindView(R.id.recharge_balance_tv)
    TextView recharge_balance_tv;
    @BindView(R.id.recharge_balance_right_iv)
    TextView recharge_balance_right_iv;
    @BindView(R.id.recharge_wx_right_iv)
    TextView recharge_wx_right_iv;
    @BindView(R.id.recharge_aliy_right_iv)
    TextView recharge_aliy_right_iv;
    @BindView(R.id.recharge_offline_right_iv)
    TextView recharge_offline_right_iv;

    /**
     * Comes from the launching intent, which must supply a non-empty list because loadIntent reads
     * its first element.
     */
    private List<Integer> mOrderCode;
    /**
     * Shown on screen and sent along with balance settlement.
     */
    private String m_payCode = "";
    // 支付方式
    private String m_payType = "2"; //0:余额支付 1:微信支付 2:支付宝支付 3:线下支付

    /**
     * Set by loadIntent; it is 0 when the extra is missing.
     */
    private Double m_total = 0.0;

    /**
     * Stays 0 until getResult parses the balance reply. Until then, a balance payment with any
     * positive total fails the check in confirmPay.
     */
    private Double m_balance = 0.0;

    private final static int REQUEST_VOUCHER = 100;

    /**
     * Empty until initView fills it, so setPointStatus loops zero times if it is called before
     * that.
     */
    private TextView[] mTextView = {};

    AlertDialog dialog;

    private String mMode = "01";
    /**
     * Filled from the Alipay reply's order info. The WeChat branch also passes it on, together
     * with its own reply data.
     */
    private String mPayInfo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        ButterKnife.bind(this);
        // Registered before any request is sent, so that pay events posted while this screen is
        // open reach onEventMainThread.
        EventBus.getDefault().register(this);

        // Must run after ButterKnife.bind, because it reads the bound views.
        initView();
        initBaseView();
        setBaseTitle("订单支付", 0);
        initBackButton(R.id.top_back_iv);
        loadIntent();
        // Only sends the request; the balance is stored when getResult handles the balance reply.
        getBalanceInfo();
    }

    private void initView() {

        // Index 0 is balance, 1 is WeChat, 2 is Alipay and 3 is offline, matching the digits of
        // m_payType.
        mTextView = new TextView[]{
                recharge_balance_right_iv,
                recharge_wx_right_iv,
                recharge_aliy_right_iv,
                recharge_offline_right_iv
        };
        recharge_wx_rl.setVisibility(View.VISIBLE);
        recharge_aliy_rl.setVisibility(View.VISIBLE);
        // With the offline row hidden, the tap that would select type 3 cannot occur.
        recharge_offline_rl.setVisibility(View.GONE);
        // Parses the default "2" so that the Alipay indicator starts highlighted.
        setPointStatus(Integer.parseInt(m_payType));


    }

    private void loadIntent() {
        m_total=getIntent().getDoubleExtra(Constant.CONFIG_INTENT_PAY_MONEY,0);
        // Unchecked cast: the extra has to be a list of Integer ids.
        mOrderCode= (List<Integer>) getIntent().getSerializableExtra(Constant.CONFIG_INTENT_ORDER_CODE);
        m_payCode=getIntent().getStringExtra(Constant.CONFIG_INTENT_PAY_CODE);
        Log.i("TTLS","mOrderCode===PaymentActivityShop"+String.valueOf(mOrderCode.get(0)) +"m_payCode"+m_payCode+"m_total"+m_total);
        recharge_number_tv.setText(m_payCode);
        recharge_money_tv.setText("¥"+ RegexUtil.numberFormat("0.00", m_total));
        recharge_confirm_btn.setText("需支付:" + RegexUtil.numberFormat("0.00",m_total));
    }

    //支付宝支付
    private void getPayInfo() {
        // Asynchronous; the reply is handled in getResult's Alipay branch, which launches the SDK.
        getAlipayPayParmsApi("", "",
                CommonUtils.getListIds(mOrderCode));
    }

    private void getWxPayInfo() {
        // Sends the order ids and the total converted to a long through CommonUtils; the reply is
        // handled in the WeChat branch of getResult.
        getWxPayParmsApi("", "",  CommonUtils.getListIds(mOrderCode),CommonUtils.turnDoubleToLong(m_total));
    }

    private void getBalanceInfo() {
        // The user id comes from the "user_msg" preferences and is "" when absent.
        AppClient.getUserBaseInfo(SharedPreferencesSingle.getSpInstance("user_msg").getString("userId", ""), Constant.token, this);
    }

    private void checkIsHasVoucher() {
    }

    @OnClick(R.id.recharge_confirm_btn)
    public void confirmPay() {

        // Equal amounts pass. For example, a balance of 50.0 against a total of 50.0 goes on to
        // chargeCallBack, while 49.99 shows the toast.
        if (m_payType.equals("0")) {// 余额支付
            if(m_balance<m_total){
                ToastUtil.DisplayToast(this, "当前余额不足,请充值或选择其他支付方式!");
            }else{
                chargeCallBack();
            }

        } else if (m_payType.equals("3")) {//线下支付
             // chargeCallBack's branch for "3" takes no action.
             chargeCallBack();


        }else if (m_payType.equals("1")) {//微信支付
            // Nothing is paid here; payment continues only once the server reply reaches
            // getResult.
            getWxPayInfo();
        } else if (m_payType.equals("2")) {//支付宝支付
            getPayInfo();
        }
    }

    private boolean verify(String msg, String sign64, String mode) {

        boolean ret = true;
        return ret;
    }


    @OnClick(R.id.recharge_balance_rl)
    public void jumpToBalance() {
        // Row taps only choose the method; nothing is charged until the confirm button is pressed.
        setPointStatus(0);
    }

    @OnClick(R.id.recharge_wx_rl)
    public void jumpToWxPay() {
        setPointStatus(1);
    }

    @OnClick(R.id.recharge_aliy_rl)
    public void jumpToAliyPay() {
        setPointStatus(2);//支付宝支付
    }

    @OnClick(R.id.recharge_offline_rl)
    public void jumpToOfficeLine() {
        setPointStatus(3);
    }

    @OnClick(R.id.recharge_coupon_tv)
    public void jumpToCoupon() {


    }

    /**
     * Stores cur as the pay type string and paints only index cur orange, leaving the others gray.
     * For example, setPointStatus(1) sets "1" and highlights the WeChat row; a value above 3 would
     * gray every row.
     */
    private void setPointStatus(int cur) {
        m_payType = cur + "";
        for (int i = 0; i < mTextView.length; i++) {
            if (i == cur)
                mTextView[i].setBackgroundResource (R.drawable.shape_stroke_circle_orange_point);
            else
                mTextView[i].setBackgroundResource (R.drawable.shape_stroke_circle_gray_point);

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result for request code 1 settles, whatever resultCode or data it carries.
        if (requestCode == 1) {
            chargeCallBack();
        }
    }

    @Subscribe
    public void onEventMainThread(EventBean bean) {
        // Opens the order list on its first tab, reports RESULT_OK to the caller, then closes this
        // screen.
        if (bean.getAction().equals("EVENT_PAY_SUCCESS")) {
            Intent intent = new Intent(this, MyOrderMenuActivity.class);
            intent.putExtra(Constant.CONFIG_INENT_MENU_CUR_SELECT, 0);
            startActivityForResult(intent, 145);
            setResult(Activity.RESULT_OK);
            finish();
        }

        // A WeChat success shows a dialog tagged "EVENT_PAY_SUCCESS", which leads back into the
        // branch above.
        if (bean.getAction().equals("EVENT_WXPAY_SUCCESS")) {
            LogsUtil.normal("微信支付成功回调在此处");
            DialogUtil.showSuccessDialog(this, "支付成功，订单已生成", "EVENT_PAY_SUCCESS");
        }

        if (bean.getAction().equals("EVENT_PAY_ERROR")) {
            LogsUtil.pay("支付失败");
            DialogUtil.showFailureDialog(this, bean.getMsg());

        }


        // Confirming transfer info goes through the same settlement path as a confirmed payment.
        if (bean.getAction().equals("EVENT_CONFIRM_TRANSFER_ACCOUNT_INFO")) {
            chargeCallBack();
        }
    }

    /**
     * Balance payment settles through a server call. WeChat and Alipay return RESULT_OK and finish
     * at once. Offline does nothing.
     */
    private void chargeCallBack() {
        if (m_payType.equals("0")) {
            // 支付方式为余额支付
            postPayAfterInfoApi("", "", m_payCode, mOrderCode);
        } else if (m_payType.equals("1")) {
            // Replaces the digit with a label just before the screen finishes.
            m_payType = "微信";

            setResult(Activity.RESULT_OK);
            finish();

        } else if (m_payType.equals("2")) {
            m_payType = "支付宝";
            setResult(Activity.RESULT_OK);
            finish();

        } else if (m_payType.equals("3")) {
            // 线下支付
        }

    }

    //点击确认支付之后返回的数据，微信支付宝
    @Override
    public void getResult(String result, int mode) {
        // The base class sees every reply before this screen branches on mode.
        super.getResult(result, mode);
        Gson gson = new Gson();
        // Turns every empty JSON object into an empty string, so Gson can read string-typed
        // fields. For example, {"data":{}} becomes {"data":""}.
        result = result.replace("{}", "\"\"");
        try {
            switch (mode) {
                case 267:
                    //订单支付
                    try {
                        if (result != null) {
                            JSONObject jsb = new JSONObject(result);
                            String ret_data = jsb.getString("data");
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // Only this exact data text continues to settlement; any other text
                            // just closes the dialog.
                            if("密码正确".equals(ret_data)){
                                chargeCallBack();
                            }
                        } else {
                            DialogUtil.showFailureDialog(this, "出错了!");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 288:
                    //阿里支付
                            try {
                                AlipayResultBean bean = gson.fromJson(result, AlipayResultBean.class);
                                // A non-zero code ends here silently, without starting the SDK.
                                if (bean != null && bean.getCode() == 0) {
                                    mPayInfo = bean.getData().getOrderInfo();//拿到支付宝支付信息生成拼接的结果字符串
                                    int payType = PayImplFactory.PAY_TYPE_ALIPAY;
                                    PayImplFactory.getInstance().getPayImpl(payType).onPay(this, mPayInfo, null, new PayCallBack() {
                                        @Override
                                        public void onPaySuccess() {
                                            DialogUtil.showSuccessDialog(PaymentActivityShop.this, "支付成功，订单已生成", "EVENT_PAY_SUCCESS");
                                        }
                                    });

                                }
                            } catch (Exception e) {
                                ToastUtil.DisplayToast(this, "返回内容异常!");
                                e.printStackTrace();
                            }


                    break;
                case 224:
                    //余额
                    m_balance = new JSONObject(result).getJSONObject("data").getDouble("balance");
                    break;
                case 217:
                    try {
                        ReasultBean member = gson.fromJson(result, ReasultBean.class);
                        if (member != null && member.getCode() == 0) {
                            // Shows the server's own message.
                            DialogUtil.showSuccessDialog(this, member.getMsg(), "EVENT_PAY_SUCCESS");
                        } else {
                            DialogUtil.showFailureDialog(this, "出错了!");
                        }
                    } catch (Exception e) {
                        ToastUtil.DisplayToast(this, "返回内容异常!");
                        e.printStackTrace();
                    }
                    break;
                case 229:
                    try {
                        ReasultBean member = gson.fromJson(result, ReasultBean.class);
                        if (member != null && member.getCode() == 0) {
                            // Shows a fixed balance-success message instead of the server text.
                            DialogUtil.showSuccessDialog(this, "余额支付成功!", "EVENT_PAY_SUCCESS");
                        } else {
                            DialogUtil.showFailureDialog(this, "出错了!");
                        }
                    } catch (Exception e) {
                        ToastUtil.DisplayToast(this, "返回内容异常!");
                        e.printStackTrace();
                    }
                    break;
                case 304:
                    //微信支付

                            try {
                                WeiXinPayResultBean bean = gson.fromJson(result, WeiXinPayResultBean.class);
                                if (bean != null && bean.getCode() == 0) {
                                    int payType = PayImplFactory.PAY_TYPE_WXPAY;// 微信支付接口

                                    // Hands the reply's data object to the WeChat implementation
                                    // alongside mPayInfo.
                                    PayImplFactory.getInstance().getPayImpl(payType).onPay(this, mPayInfo, bean.getData(), new PayCallBack() {
                                        @Override
                                        public void onPaySuccess() {
                                            DialogUtil.showSuccessDialog(PaymentActivityShop.this, "支付成功，订单已生成", "EVENT_PAY_SUCCESS");
                                        }
                                    });

                                }
                            } catch (Exception e) {
                                ToastUtil.DisplayToast(this, "返回内容异常!");
                                e.printStackTrace();
                            }


                    break;
                case 405:
                    try {
                        if (result != null) {
                            JSONObject jsb = new JSONObject(result);
                            String ret_data = jsb.getString("data");
                            // Displays the server's data text as a toast.
                            ToastUtil.DisplayToast(this, "" + ret_data);
                        } else {
                            ToastUtil.DisplayToast(this, "数据解析异常!");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            // Catches exceptions from branches that have no try of their own, such as the balance
            // parsing.
            ToastUtil.DisplayToast(this, "返回内容异常!");
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LogsUtil.normal("onDestroy.RESULT_OK");
        // Pairs with the registration in onCreate, so EventBus stops delivering events to a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
    }

}
