/*
 * Gives every screen shared plumbing: a static registry of open activities, a pointer to the
 * activity that most recently ran onCreate or onResume, a lazily built loading dialog and a title
 * view. It also holds request wrappers that warn when the network is down and then hand this
 * activity to AppClient as the GetResultCallBack. Replies come back through getResult, which
 * handles only type 405 and leaves every other type to subclasses. The dialog is hidden by
 * dismissLoadView, by a "cancel_dialog" broadcast once registerMessageReceiver has run, and by
 * onDestroy. onDestroy also unregisters the receiver and removes the activity from the registry.
 */
package com.belvador.weixiu.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.belvador.weixiu.R;
import com.belvador.weixiu.common.activity.PhoneLoginPwdActivity;
import com.belvador.weixiu.common.interfaces.GetResultCallBack;
import com.belvador.weixiu.common.view.custom.CustomLoadDialog;
import com.belvador.weixiu.mall.bean.ErrorBean;
import com.belvador.weixiu.mall.bean.ShopCartBean;
import com.belvador.weixiu.network.AppClient;
import com.belvador.weixiu.utils.LogUtil;
import com.belvador.weixiu.utils.LogsUtil;
import com.belvador.weixiu.utils.NetWorkUtil;
import com.belvador.weixiu.utils.ToastUtil;
import com.belvador.weixiu.utils.Utils;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

/**
 * Base activity that takes network results through getResult, owns one loading dialog, and
 * dismisses it when a "cancel_dialog" broadcast arrives (subclasses register the receiver
 * themselves through registerMessageReceiver).
 */
public abstract class BaseActivity extends RxAppCompatActivity implements GetResultCallBack {

    /**
     * Used by this class and by MessageReceiver, which reads the outer field.
     */
    private final String TAG = "BaseActivity==";
    //已打开的页面
    private static List<Activity> activityList = new LinkedList<>();
    /**
     * Static, so it outlives any one screen. onDestroy clears it only while it still points at the
     * activity being destroyed, so destroying an older screen does not wipe out the newer one.
     */
    private static BaseActivity instance;
    /**
     * Built in onCreate for every subclass. noDataRel and noDataTv are its children, looked up
     * once so subclasses can change them without another findViewById.
     */
    public View noDataView;//无数据view
    public RelativeLayout noDataRel;
    public TextView noDataTv;
    /**
     * Null until initBaseView runs, so setBaseTitle must come after initBaseView, which must come
     * after setContentView.
     */
    private TextView baseTitleTv;
    /**
     * Non-null only between registerMessageReceiver and unRegisterMessageReceiver. The null test
     * there stops an activity that never registered from calling unregisterReceiver.
     */
    private MessageReceiver mMessageReceiver;
    /**
     * Created on the first showLoadView and reused after that. Null means the dialog was never
     * shown.
     */
    private CustomLoadDialog loadDialog;

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any subclass onCreate code runs, so getInstance already returns this screen
        // during that code.
        instance = this;
        activityList.add(this);
        // Inflated with no parent; subclasses attach noDataView themselves.
        noDataView = LayoutInflater.from(this).inflate(R.layout.layout_no_data, null);
        noDataRel = noDataView.findViewById(R.id.no_data_rel);
        noDataTv = noDataView.findViewById(R.id.tv);
    }

    /**
     * Returns null once that activity is destroyed, until another one is created or resumed.
     */
    public static BaseActivity getInstance() {
        return instance;
    }

    /**
     * 退出应用，关闭所有页面
     */
    public void exitSystem() {
        // Iterates over a copy so that removals made by onDestroy cannot disturb the loop.
        // Activities that are already finishing are skipped.
        for (Activity activity : new LinkedList<>(activityList)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }

    /**
     * 初始化标题栏
     */
    public void initBaseView() {
        // The current layout must contain top_title_tv, so call this after setContentView.
        // Otherwise baseTitleTv stays null.
        baseTitleTv = findViewById(R.id.top_title_tv);
    }

    /**
     * 设置标题
     *
     * @param title 标题
     * @param flag  标题样式，调用处均为0
     */
    public void setBaseTitle(String title, int flag) {
        // Throws NullPointerException if initBaseView has not run yet.
        baseTitleTv.setText(title);
    }

    /**
     * 返回按钮，点击关闭页面
     *
     * @param viewId 返回按钮id
     */
    public void initBackButton(int viewId) {
        // The view must exist in the current layout, or findViewById returns null and this line
        // throws.
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化广播
     */
    public void registerMessageReceiver() {
        // The receiver is removed in onDestroy through unRegisterMessageReceiver.
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter(); // 创建IntentFilter对象
        // Only this action is delivered. MessageReceiver ignores any other action.
        filter.addAction("cancel_dialog");
        registerReceiver(mMessageReceiver, filter); // 注册Broadcast Receiver
    }

    private void unRegisterMessageReceiver() {
        if (mMessageReceiver != null) {
            unregisterReceiver(mMessageReceiver);
            mMessageReceiver = null;
        }
    }

    /**
     * 检查网络
     *
     * @return 是否有网络
     */
    public boolean checkNetWork() {
        // Unlike isNetConnect, this returns false after the toast, so the caller can stop before
        // sending a request.
        if (!Utils.checkNetwork(this)) {
            ToastUtil.showMsg("当前网络不可用");
            return false;
        }
        return true;
    }

    /**
     * 显示进度条
     */
    public void showLoadView() {
        LogUtil.i(TAG, "显示加载进度条");
        // The lazy creation and the isShowing check mean two calls in a row show the dialog only
        // once.
        if (loadDialog == null) {
            loadDialog = new CustomLoadDialog(this, R.style.load_dialog);
        }
        if (!loadDialog.isShowing()) {
            loadDialog.show();
        }
    }

    /**
     * 隐藏加载进度条
     */
    public void dismissLoadView() {
        LogUtil.i(TAG, "loadDialog==" + loadDialog);
        // Does nothing when the dialog was never built or is already hidden, so both the broadcast
        // and onDestroy can call it.
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    /**
     * @param code 请求code, 8000 用户登录从失效 ,8001用户账号在别处登录
     * @return 是否无需跳转登录
     */
    public boolean isToLogin(int code) {
        // For example, code 8001 opens PhoneLoginPwdActivity with extra "type" = 8000 and returns
        // false. Code 200 opens nothing and returns true.
        if (code == 8000 || code == 8001) {
            Intent intent = new Intent(this, PhoneLoginPwdActivity.class);
            intent.putExtra("type", 8000);
            // The login result comes back to onActivityResult with request code 8000, whichever of
            // the two codes started it.
            startActivityForResultNoAnim(intent, 8000);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 页面跳转动画
     *
     * @param intent
     */
    public void startActivityNoAnim(Intent intent) {
        startActivity(intent);
        // The transition override must follow right after startActivity to apply to that launch.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * 页面跳转动画
     *
     * @param intent
     * @param requestCode
     */
    public void startActivityForResultNoAnim(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }


    /*********************************************************商品****************************************************************/
    public void getNewsGoodsListAPI(int no, int size, String goodsTypeId, String mallBigId, String sort_type, String brand_id) {
        // Every wrapper below works the same way. isNetConnect only shows a toast, and the request
        // is sent either way. Each passes this activity, so the reply arrives in getResult.
        isNetConnect();
        AppClient.getNewsGoodsList(no, size, goodsTypeId, mallBigId, sort_type, brand_id, this);
    }

    /*搜索商品*/
    public void postSearchContentApi(String content) {
        isNetConnect();
        AppClient.postSearchContent(content, this);
    }

    /*********************************************************地址****************************************************************/
    /*新增、修改地址*/
    public void postModifyAddressInfoApi(String uid, String token, String aid, String isDefault, String name, String mobile,
                                         String address, String lat, String lng, String locateArea) {
        isNetConnect();
        AppClient.postModifyAddressInfo(uid, token, aid, isDefault, name, mobile, address, lat, lng, locateArea, this);
    }

    /*地址列表*/
    public void getAddressListApi(String uid, String token, int no, int size) {
        isNetConnect();
        AppClient.getAddressList(uid, token, no, size, this);
    }

    /*删除地址*/
    public void postDelAddressInfoApi(String uid, String token, String aid) {
        isNetConnect();
        AppClient.postDelAddressInfo(uid, token, aid, this);
    }

    /*********************************************************订单****************************************************************/
    /*立即购买下单*/
    public void postShopCartCalcApi(String uid, String token, String addressId, String totalMoney, String remark, String fright,
                                    List<ShopCartBean.DataEntity.DatasEntity> list) {
        isNetConnect();
        AppClient.postShopCartCalc(uid, token, addressId, totalMoney, remark, fright, list, this);
    }

    /*运费*/
    public void getFreightPriceInfoApi(String uid, String token, String ids) {
        isNetConnect();
        AppClient.getFreightPriceInfo(uid, token, ids, this);
    }

    /*购物车下单*/
    public void postCreateOrderApi(String uid, String token, String ids, String addressId, String totalMoney, String remark) {
        isNetConnect();
        AppClient.postCreateOrder(uid, token, ids, addressId, totalMoney, remark, this);
    }

    /*订单详情*/
    public void getOrderDetailInfoApi(String uid, String token, String orderId) {
        isNetConnect();
        AppClient.getOrderDetailInfo(uid, token, orderId, this);
    }

    /*********************************************************支付****************************************************************/
    /*支付宝支付参数*/
    public void getAlipayPayParmsApi(String uid, String token, String oId) {
        isNetConnect();
        AppClient.getAlipayPayParms(uid, token, oId, this);
    }

    /*微信支付参数*/
    public void getWxPayParmsApi(String uid, String token, String payCode, long totalMoney) {
        isNetConnect();
        // The amount is sent as text, so 1999L becomes "1999".
        AppClient.getWxPayParms(uid, token, payCode, totalMoney + "", this);
    }

    /*余额支付*/
    public void postPayAfterInfoApi(String uid, String token, String code, List<Integer> orderIds) {
        isNetConnect();
        AppClient.postPayAfterInfo(uid, token, code, orderIds, this);
    }


    @Override
    public void getResult(String result, int type) {
        // Type 405 carries an error body parsed as ErrorBean, and its message is toasted. Other
        // types are ignored here, so subclasses override this method to handle them.
        if (type == 405) {
            // The raw error body is logged before it is parsed.
            LogsUtil.normal("BaseActivity-----API_ERROR_REBACK=" + result);
            Gson gson = new Gson();
            ErrorBean errorBean = gson.fromJson(result, ErrorBean.class);
            // Gson returns null for empty input, so an empty body shows no toast.
            if (errorBean != null)
                ToastUtil.DisplayToast(this, errorBean.getMsg());
        }
    }

    /**
     * 判断网络是否连接
     */
    private void isNetConnect() {
        // Only warns; callers carry on, unlike checkNetWork.
        if (!NetWorkUtil.isNetConnected(this)) {
            ToastUtil.DisplayToast(this, getString(R.string.total_no_network));
        }
    }


    /**
     * An inner, non-static class, so it can reach this activity's dialog through dismissLoadView.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.i(TAG, "getAction==" + intent.getAction());
            // A broadcast with no action throws NullPointerException here.
            switch (Objects.requireNonNull(intent.getAction())) {
                case "cancel_dialog":
                    LogUtil.i(TAG, "取消进图条==");
                    dismissLoadView();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset on resume because returning to an older screen does not run its onCreate again.
        instance = this;
        // Paired with the onPause call so the analytics library sees each visit to this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first, then the dialog is closed, the receiver is removed and the
        // activity leaves the registry.
        dismissLoadView();
        unRegisterMessageReceiver();
        activityList.remove(this);
        if (instance == this) {
            instance = null;
        }
    }
}
