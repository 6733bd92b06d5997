/*
 * Base class for app fragments that provides shared plumbing: a lazily created loading dialog, an
 * empty-state view, redirection to login on session error codes, and thin wrappers that forward
 * API requests to AppClient. Each wrapper passes this fragment as the result callback. onCreate
 * inflates the empty-state view and registers a broadcast receiver on the host activity, and
 * onDestroy dismisses the dialog and unregisters that receiver, so the two must stay paired. A
 * 'cancel_dialog' broadcast closes the loading dialog. Responses come back through getResult,
 * which treats type 405 as an error body and toasts its message.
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
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.umeng.analytics.MobclickAgent;
import com.belvador.weixiu.R;
import com.belvador.weixiu.common.activity.PhoneLoginPwdActivity;
import com.belvador.weixiu.common.interfaces.GetResultCallBack;
import com.belvador.weixiu.common.view.custom.CustomLoadDialog;
import com.belvador.weixiu.mall.bean.CountBean;
import com.belvador.weixiu.mall.bean.ErrorBean;
import com.belvador.weixiu.network.AppClient;
import com.belvador.weixiu.utils.LogUtil;
import com.belvador.weixiu.utils.LogsUtil;
import com.belvador.weixiu.utils.NetWorkUtil;
import com.belvador.weixiu.utils.ToastUtil;
import com.belvador.weixiu.utils.Utils;

import java.util.List;
import java.util.Objects;

public abstract class BaseFragment extends RxFragment implements GetResultCallBack {

    private final String TAG = "BaseFragment==";
    public Activity mActivity;
    public View noDataView;//无数据view
    public RelativeLayout noDataRel;
    public TextView noDataTv;
    private Context mContext;
    /**
     * Created in registerMessageReceiver; a null value tells unRegisterMessageReceiver there is
     * nothing to unregister.
     */
    private MessageReceiver mMessageReceiver;
    /**
     * Created on the first showLoadView or dismissLoadView call and reused afterwards, so each
     * fragment holds at most one dialog.
     */
    private CustomLoadDialog loadDialog;

    public BaseFragment() {
        super();
    }

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // Inflated with no parent so a subclass can attach it to whatever container shows its
        // empty state; the lint suppression above covers this null root.
        noDataView = LayoutInflater.from(mActivity).inflate(R.layout.layout_no_data, null);
        noDataRel = noDataView.findViewById(R.id.no_data_rel);
        noDataTv = noDataView.findViewById(R.id.tv);
        // Registered on the host activity rather than the fragment and undone in onDestroy;
        // getActivity() is non-null here because onCreate runs after the fragment is attached.
        registerMessageReceiver();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs only after the host activity has finished its own onCreate, so subclasses
        // can rely on the activity's views there.
        initData();
    }

    /**
     * Not called by this class; each subclass decides when to build its views.
     */
    public abstract void initView();

    /**
     * Does nothing by default; override it to load data once the activity is created.
     */
    public void initData() {

    }

    /**
     * 初始化广播
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter(); // 创建IntentFilter对象
        filter.addAction("cancel_dialog");
        // Only the 'cancel_dialog' action is listened for, and MessageReceiver ignores anything
        // else.
        getActivity().registerReceiver(mMessageReceiver, filter); // 注册Broadcast Receiver
    }

    private void unRegisterMessageReceiver() {
        // Guards the case where onDestroy runs before registration ever happened.
        if (mMessageReceiver != null) {
            getActivity().unregisterReceiver(mMessageReceiver);
        }
    }

    /**
     * 检查网络
     *
     * @return 是否有网络
     */
    public boolean checkNetWork() {
        // Shows a toast as a side effect when offline, so callers only need to return on false.
        if (!Utils.checkNetwork(mActivity)) {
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
        if (loadDialog == null) {
            loadDialog = new CustomLoadDialog(mActivity, R.style.load_dialog);
        }
        // The isShowing check makes repeated calls harmless while the dialog is already visible.
        if (!loadDialog.isShowing()) {
            loadDialog.show();
        }
    }

    /**
     * 隐藏加载进度条
     */
    public void dismissLoadView() {
        LogUtil.i(TAG, "loadDialog==" + loadDialog);
        // Creating the dialog here keeps the isShowing check below from hitting null when dismiss
        // comes before any show, for example from onDestroy or the cancel broadcast.
        if (loadDialog == null) {
            loadDialog = new CustomLoadDialog(mActivity, R.style.load_dialog);
        }
        LogUtil.i(TAG, "loadDialog.isShowing()==" + loadDialog.isShowing());
        if (loadDialog.isShowing()) {
            LogUtil.i(TAG, "loadDialog=2222222222=");
            loadDialog.dismiss();
        }
    }


    /**
     * @param code 请求code, 8000 用户登录从失效 ,8001用户账号在别处登录
     * @return 是否无需跳转登录
     */
    public boolean isToLogin(int code) {
        // Example: code 8001 opens PhoneLoginPwdActivity with extra type=8000 and returns false,
        // so the caller stops handling the response; code 200 returns true and launches nothing.
        if (code == 8000 || code == 8001) {
            Intent intent = new Intent(mActivity, PhoneLoginPwdActivity.class);
            intent.putExtra("type", 8000);
            // Request code 8000 lets a subclass's onActivityResult recognise the return from this
            // login screen.
            startActivityForResult(intent, 8000);
            mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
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
        // overridePendingTransition must be called right after startActivity for the push-left
        // transition to apply to this launch.
        startActivity(intent);
        mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
    /**
     * 页面跳转动画
     * @param intent
     * @param requestCode
     */
    public void startActivityForResultNoAnim(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }


    /*********************************************************首页****************************************************************/
    public void getIndexGoodsCategoryListApi(String categoryId) {
        // Each wrapper below follows this pattern: isNetConnect only toasts when offline and does
        // not stop the request, then AppClient is called with this fragment so the response lands
        // in getResult.
        isNetConnect();
        AppClient.getIndexGoodsCategoryList(categoryId, this);
    }

    public void getHomeRegionGoodsCategoryApi(String categoryId) {
        isNetConnect();
        AppClient.getHomeRegionGoodsCategory(categoryId, this);
    }

    public void getGoodsGroupingAPI() {
        isNetConnect();
        AppClient.getGoodsGroupingAPI(this);
    }

    public void getGuessLikeListAPI(int no, int size, String type) {
        isNetConnect();
        AppClient.getGuessLikeList(no, size, type, this);
    }

    public void getGoodsREviewApi(String mPage, String mSize, String good_id) {
        isNetConnect();
        AppClient.getGoodsReview(mPage, mSize, good_id, this);
    }

    /*我的关注*/
    public void postMyFavouritesApi(String uid, String token, int no, int size, String type, String type2) {
        // This wrapper and getOrderListApi skip isNetConnect, so no offline toast appears for
        // them.
        AppClient.postMyFavourites(uid, token, no, size, type, type2, this);
    }

    /*删除关注*/
    public void postDelFromCollectApi(String uid, String token, String ids, String type, String type2) {
        isNetConnect();
        AppClient.postDelFromCollect(uid, token, ids, type, type2, this);
    }

    /*获取购物车列表*/
    public void getShopCarListApi(String uid, String token, int no, int size) {
        isNetConnect();
        AppClient.getShopCarList(uid, token, no, size, this);
    }

    /*删除购物车商品*/
    public void postDelFromShopCartApi(String uid, String token, String ids) {
        isNetConnect();
        AppClient.postDelFromShopCart(uid, token, ids, this);
    }

    /*更新购物车商品数量*/
    public void postUpdateGoodsNumApi(String uid, String token, List<CountBean> num_info) {
        isNetConnect();
        AppClient.postUpdateGoodsNum(uid, token, num_info, this);
    }

    /*获取我的订单*/
    public void getOrderListApi(String uid, String token, String status, int page, int size) {
        AppClient.getOrderList(uid, token, status, page, size, this);
    }

    /*取消订单*/
    public void getOrderCacelApi(String uid, String token, String order_id) {
        isNetConnect();
        AppClient.getOrderOrderCancel(uid, token, order_id, this);
    }

    /*确认全部收货*接口*/
    public void getOrderConfirmApi(String uid, String token, String order_id) {
        isNetConnect();
        AppClient.getOrderConfirm(uid, token, order_id, this);
    }

    /*删除订单*/
    public void getOrderDeleteApi(String uid, String token, String order_id) {
        isNetConnect();
        AppClient.getOrderDelete(uid, token, order_id, this);
    }

    /*申请退款*/
    public void postIsRefundApplyOkApi(String uid, String token, String oId) {
        isNetConnect();
        AppClient.postIsRefundApplyOk(uid, token, oId, this);
    }

    /*申请退货*/
    public void postIsReturnOfGoodsApplyOkApi(String uid, String token, String oId) {
        isNetConnect();
        AppClient.postIsReturnOfGoodsApplyOk(uid, token, oId, this);
    }


    /*提醒发货*/
    public void getNotificationSendOrderApi(String uid, String token, String order_id) {
        isNetConnect();
        AppClient.getNotificationSendOrder(uid, token, order_id, this);
    }

    /*退货退款状态*/
    public void getRefunOfGoodsdStatusApi(String uid, String token, String order_id) {
        isNetConnect();
        AppClient.getRefunOfGoodsdStatus(uid, token, order_id, this);
    }

    /*售后服务列表*/
    public void getAfterSaleListApi(String uid, String token, int page, int size) {
        isNetConnect();
        AppClient.getAfterSaleList(uid, token, page, size, this);
    }

    /*同意退款*/
    public void getRefundSureApi(String uid, String token, String order_id) {
        isNetConnect();
        AppClient.getRefundSureApi(uid, token, order_id, this);
    }

    /*撤销退款*/
    public void getRefundRepealApi(String uid, String token, String order_id) {
        isNetConnect();
        AppClient.getRefundRepeal(uid, token, order_id, this);
    }


    @Override
    public void getResult(String result, int type) {
        // 405 marks an error reply and any other type is ignored here; a subclass overriding
        // getResult keeps this toast only if it calls super.
        if (type == 405) {
            LogsUtil.normal("BaseFragment-----API_ERROR_REBACK=" + result);
            Gson gson = new Gson();
            ErrorBean errorBean = gson.fromJson(result, ErrorBean.class);
            // Gson returns null for an empty body, and in that case this check skips the toast.
            if (errorBean != null)
                ToastUtil.DisplayToast(getActivity(), errorBean.getMsg());
        }
    }

    /**
     * 判断网络是否连接
     */
    private void isNetConnect() {
        if (!NetWorkUtil.isNetConnected(getActivity()) && getActivity() != null) {
            ToastUtil.DisplayToast(getActivity(), getString(R.string.total_no_network));
        }
    }


    /**
     * A non-static inner class, so onReceive can call dismissLoadView on the enclosing fragment
     * instance that registered it.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.i(TAG, "getAction==" + intent.getAction());
            // A broadcast whose action is null throws NullPointerException here.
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
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause; both report against the host activity.
        MobclickAgent.onResume(mActivity);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(mActivity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing first keeps the dialog window from outliving the fragment; the receiver is
        // then removed from the activity it was registered on.
        dismissLoadView();
        unRegisterMessageReceiver();
    }
}
