/*
 * Shows the user's orders in a paged list with pull-to-refresh and load-more. Pages of twenty are
 * requested through getOrderListApi, and every server reply arrives in getResult, where an int
 * type picks how the JSON is parsed. The adapter reports row buttons as a (type, choice) pair:
 * some open the payment or evaluation screen for a result, others show a confirmation dialog whose
 * action tag is matched in onEventMainThread to act on the order in m_id. A successful action
 * reply calls refresh(), which reloads from page one. The fields mIsRefresh and isRefresh carry
 * the kind of the last request over to getResult.
 */
package com.belvador.weixiu.mall.activity.mine.my_order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belvador.weixiu.R;
import com.belvador.weixiu.base.BaseFragment;
import com.belvador.weixiu.receipt.activity.OrderEvaActivity;
import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.common.bean.EventBean;
import com.belvador.weixiu.common.interfaces.ItemMoreClickListener;
import com.belvador.weixiu.mall.adapter.OrderLvAdapter;
import com.belvador.weixiu.mall.bean.OrderAllSingleBean;
import com.belvador.weixiu.mall.bean.ReasultBean;
import com.belvador.weixiu.pay.PaymentActivityShop;
import com.belvador.weixiu.utils.DialogUtil;
import com.belvador.weixiu.utils.LogsUtil;
import com.belvador.weixiu.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class OAFrag extends BaseFragment {


    @BindView(R.id.base_plv)
    ListView base_lv;
    @BindView(R.id.base_noorder_linear)
    LinearLayout base_noorder_linear;

    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;

    long over_time_long;

    private View view;

    private Context mContext;
    /**
     * 当前操作的订单ID
     */
    private String m_id = "";
    /*
    第几页
    * */
    private int mPage = 1;
    /**
     * 一页多少条
     */
    private int mSize = 20;
    /**
     * 总条数
     */
    private int mTotalRecord = 0;

    /**
     * Set only by setUserVisibleHint; onEventMainThread acts on events only while this is true, so
     * a hidden instance of the fragment ignores them.
     */
    private Boolean isVisible = false;

    private List<OrderAllSingleBean.DataBean.RecordsBean> orderAllBean = new ArrayList<>();

    /**
     * Last order page parsed in getResult's 246 branch; replaced on each such reply.
     */
    private OrderAllSingleBean data = null;

    private OrderLvAdapter orderLvAdapter;

    /**
     * Created in onCreateView, so it handles messages on that thread's looper, which lets Timer
     * ticks coming from a background thread update seconds there.
     */
    private Handler mHander;
    //计时秒数，每次加载订单列表后归零
    private int seconds = 0;

    @Override
    public View getView() {
        return super.getView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_all, null);
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView; EventBus needs the @Subscribe method to
        // exist on this class for registration to succeed.
        EventBus.getDefault().register(this);
        mContext = getActivity();
        initLisener();

        initAdapter();

        // Only what == 1 is handled: each such message adds one to seconds, which getResult resets
        // when an order page arrives.
        mHander = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        seconds++;

                        Log.i("TTLS", "seconds--剩余时间" + seconds);
                        break;
                    default:
                        break;
                }
            }
        };

        return view;
    }

    /**
     * Runs the task on the shared timer with no delay and then every 1000 ms, each run posting
     * what = 1 to mHander rather than touching fields from the timer thread.
     */
    private void startTime() {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                mHander.sendMessage(message);
            }
        }, 0,(1 * 1000));
    }

    /**
     * True when the pending list request is a page-one reload; getResult then clears the adapter
     * before adding the new records, and false means records are appended.
     */
    boolean mIsRefresh = false;
    /**
     * Chooses which SmartRefresh animation getResult stops: true stops the refresh header, false
     * the load-more footer. Only the two gestures set it, so a refresh() started from an event or
     * activity result keeps the value from the last gesture.
     */
    boolean isRefresh = true;

    /**
     * 初始化相关事件监听
     */
    private void initLisener() {


        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh();
                isRefresh = true;
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                isRefresh = false;
                loadMore();
            }
        });
    }


    /**
     * 初始化基本控件事件
     */
    private void initAdapter() {
        orderLvAdapter = new OrderLvAdapter(mContext, orderAllBean);
        base_lv.setAdapter(orderLvAdapter);
        orderLvAdapter.setItemClickListener(new ItemMoreClickListener() {
            @Override
            public void onItemClick(View view, int postion) {

            }

            @Override
            public void onItemMulViewClick(int type, int choice, int postion) {
                LogsUtil.normal("type=" + type + ",choice=" + choice);

                OrderAllSingleBean.DataBean.RecordsBean bean = (OrderAllSingleBean.DataBean.RecordsBean)
                        orderLvAdapter.getItem(postion);
                // m_id is shared state: it holds the last clicked row's order, and the dialog
                // confirmations handled later in onEventMainThread act on whatever m_id holds at
                // that time.
                m_id = "" + bean.getOrderId();
                if (type == 0) {
                    switch (choice) {
                        case 3:
                            /*买家，去付款*/


                            List<String> payList = new ArrayList<>();
                            // The payment screen takes a list of order codes, here a
                            // single-element list holding this order's id.
                            payList.add("" + m_id);

                            Intent menuIntent = new Intent(mContext, PaymentActivityShop.class);
                            menuIntent.putExtra(Constant.CONFIG_INTENT_ORDER_CODE, (Serializable) payList);
                            menuIntent.putExtra(Constant.CONFIG_INTENT_PAY_MONEY, bean.getPayAmount());
                            menuIntent.putExtra(Constant.CONFIG_INTENT_ORDER_IS_FROM_ORDER, true);
                            menuIntent.putExtra(Constant.CONFIG_INTENT_ORDER_ID, m_id);
                            // Request code 133 is matched in onActivityResult, where RESULT_OK
                            // reloads the list.
                            startActivityForResult(menuIntent, 133);

                            break;
                        case 4:
                            // The action tag passed here is matched by the CONFIRM_ORDER_CANCEL
                            // branch of onEventMainThread, which calls getOrderCacelApi with m_id.
                            DialogUtil.showDeleteDialog(mContext,
                                    getString(R.string.dialog_kindly_reminder),
                                    getString(R.string.dialog_order_cancle), "CONFIRM_ORDER_CANCEL", "");
                            break;
                    }
                } else if (type == 1) {
                    switch (choice) {
                        case 3:
                            DialogUtil.showDeleteDialog(mContext,
                                    getString(R.string.dialog_kindly_reminder),
                                    getString(R.string.dialog_delete_order), "CONFIRM_ORDER_DELETE", "");
                            break;
                        case 4:

                            // Calls the API straight away, without a confirmation dialog, unlike
                            // the other actions in this listener.
                            getNotificationSendOrderApi("","",m_id);
                            /*卖家通知发货*/

                            break;
                    }
                } else if (type == 2) {
                    switch (choice) {
                        case 4:
                            DialogUtil.showDeleteDialog(mContext,
                                    getString(R.string.dialog_kindly_reminder),
                                    getString(R.string.dialog_confirm_receive), "CONFIRM_ORDER_RECEPT", "");
                            break;
                    }
                } else if (type == 3) {
                    switch (choice) {
                        case 3:
                            /*评价*/
                            Intent orderIntent = new Intent(mContext, OrderEvaActivity.class);
                            orderIntent.putExtra(Constant.CONFIG_INTENT_ORDER_ID, "" + bean.getOrderId());
                            // Flag 1 is sent both from the type 3 evaluate button and from the
                            // type 5 follow-up evaluate button below.
                            orderIntent.putExtra(Constant.CONFIG_INTENT_EVALUATE_FLAG, 1);
                            // Request code 146 is not tested in onActivityResult; the list reloads
                            // only if the evaluation screen returns result code 145.
                            startActivityForResult(orderIntent, 146);

                            break;
                        case 4:
                            DialogUtil.showDeleteDialog(mContext,
                                    getString(R.string.dialog_kindly_reminder),
                                    getString(R.string.dialog_delete_order), "CONFIRM_ORDER_DELETE", "");
                            break;
                    }
                } else if (type == 4) {
                    switch (choice) {
                        case 4:
                            DialogUtil.showDeleteDialog(mContext,
                                    getString(R.string.dialog_kindly_reminder),
                                    getString(R.string.dialog_delete_order), "CONFIRM_ORDER_DELETE", "");
                            break;
                    }
                } else if (type == 5) {
                    switch (choice) {
                        case 3:
                            DialogUtil.showDeleteDialog(mContext,
                                    getString(R.string.dialog_kindly_reminder),
                                    getString(R.string.dialog_delete_order), "CONFIRM_ORDER_DELETE", "");

                            break;
                        case 4:
                            /*追评*/
                            Intent orderIntent = new Intent(mContext, OrderEvaActivity.class);
                            orderIntent.putExtra(Constant.CONFIG_INTENT_ORDER_ID, "" + bean.getOrderId());
                            orderIntent.putExtra(Constant.CONFIG_INTENT_EVALUATE_FLAG, 1);
                            startActivityForResult(orderIntent, 146);

                            break;
                    }
                } else if (type == 6) {
                    switch (choice) {
                        case 4:
                            DialogUtil.showDeleteDialog(mContext,
                                    getString(R.string.dialog_kindly_reminder),
                                    getString(R.string.dialog_delete_order), "CONFIRM_ORDER_DELETE", "");
                            break;
                    }
                }
            }

            @Override
            public void onItemSubViewClick(int choice, int postion) {

            }
        });

    }

    /**
     * Owned by this fragment and cancelled in onDestroyView; a cancelled Timer cannot take new
     * tasks.
     */
    Timer timer = new Timer();
    /**
     * Builds the same what = 1 message as the task created in startTime.
     */
    TimerTask task = new TimerTask() {
        public void run() {
            Message message = new Message();
            message.what = 1;
            mHander.sendMessage(message);
        }
    };


    /**
     * Always restarts at page one; the adapter is not cleared here but in getResult when the reply
     * arrives, so the old rows stay visible until then.
     */
    private void refresh() {
        mIsRefresh = true;
        mPage = 1;
        getOrderListApi("", "", "0", mPage, mSize);
    }

    private void loadMore() {
        // Paging stops once the adapter holds mTotalRecord rows. Example with a total of 45: after
        // page 1 the count is 20 < 45, so page 2 is requested; 40 < 45 gives page 3; 45 is not <
        // 45, so the toast shows and the footer closes.
        if (orderLvAdapter.getCount() < mTotalRecord) {
            mIsRefresh = false;
            mPage = mPage + 1;
            getOrderListApi("", "", "0", mPage, mSize);
        } else {
            ToastUtil.DisplayToast(mContext, "无更多数据!");
            mRefreshLayout.finishLoadmore(10);
        }
    }


    @Override
    public void initView() {
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // Reload after the payment screen, started with request code 133, returns RESULT_OK.
        if (resultCode == Activity.RESULT_OK && requestCode == 133) {
            /*
             * 支付成功后跳转过来 界面刷新。
             * */
            LogsUtil.normal("" + "ShopCarSingleFragment.REQUESTCODE_NORMAL");
            refresh();

        }

        // Result code 145 reloads the list whatever the request code was.
        if (resultCode == 145) {
            refresh();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming the visible page, as when a ViewPager tab is selected, reloads the list from
        // page one each time.
        if (isVisibleToUser) {
            isVisible = true;
            initView();
            refresh();
        } else {
            isVisible = false;
        }
    }

    /**
     * With no threadMode, EventBus uses its default POSTING mode, so this runs on whatever thread
     * posted the event, whatever the method name says.
     */
    @Subscribe
    public void onEventMainThread(EventBean bean) {
        LogsUtil.normal("OA.ShopCarSingleFragment=" + bean.getAction());
        if (bean.getAction().equals("EVENT_REFRESH_ORDER_LIST")) {
            // Each branch checks isVisible, so with several order fragments registered only the
            // one on screen reacts to a shared action.
            if (isVisible) {

                refresh();
            }
        }
        if (bean.getAction().equals("EVENT_REFRESH_UI")) {
            if (isVisible) {
                initView();
            }
        }
        if (bean.getAction().equals("EVENT_JUMP_TO_SHOPCART")) {
            if (isVisible) {

                Activity activity = getActivity();
                // Closes the host activity.
                activity.finish();
            }
        }

        // The three CONFIRM_* tags come from the dialogs opened in the row click listener and act
        // on the order saved in m_id.
        if (bean.getAction().equals("CONFIRM_ORDER_DELETE")) {
            if (isVisible) {

                getOrderDeleteApi("", "", m_id);
            }
        }
        if (bean.getAction().equals("CONFIRM_ORDER_CANCEL")) {
            if (isVisible) {

                getOrderCacelApi("", "", m_id);
            }
        }
        if (bean.getAction().equals("CONFIRM_ORDER_RECEPT")) {
            if (isVisible) {

                getOrderConfirmApi("", "", m_id);
            }
        }

    }


    /**
     * Handles every reply with a numeric type: 246 carries an order page, 247, 248 and 249 share
     * one success path, 278 shows the server message, and 405 shows the data field in a failure
     * dialog.
     */
    @Override
    public void getResult(String result, int type) {
        super.getResult(result, type);
        // Runs before the type switch, so any reply, even one for an order action, stops the
        // pending refresh or load-more animation.
        if (isRefresh) {
            mRefreshLayout.finishRefresh(10);
            LogsUtil.normal("刷下结束");
        } else {
            LogsUtil.normal("加载更多结束");
            mRefreshLayout.finishLoadmore(10);
        }
        // Replaces every two-character sequence {} with an empty JSON string, so "extra":{}
        // becomes "extra":"". The sequence is matched anywhere, even inside string values.
        result = result.replace("{}", "\"\"");
        Log.i("TTLS", "result" + result);
        Gson gson = new Gson();
        switch (type) {
            case 246:
                try {

                    data = gson.fromJson(result, OrderAllSingleBean.class);
                    if (data != null) {
                        // A page-one reload drops the old rows first; a load-more page is appended
                        // to what is shown.
                        if (mIsRefresh) {
                            orderLvAdapter.clearAll();
                        }
                        orderLvAdapter.addAll(data.getData().getRecords());

                        // The total comes as a string; if it is not a number, the
                        // NumberFormatException is caught below and shown as a debug toast, after
                        // the records were already added.
                        mTotalRecord = Integer.parseInt(data.getData().getTotal());
                        if (mTotalRecord == 0) {
                            ToastUtil.DisplayToast(mContext, "当前无数据~~");
                        }
                        seconds = 0;
                        // The empty-state view depends on the record count of this reply alone,
                        // not on how many rows the adapter holds.
                        if (data.getData().getRecords().size() == 0) {
                            base_noorder_linear.setVisibility(View.VISIBLE);
                        } else {
                            base_noorder_linear.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    // If showing the toast throws, a second toast attempt is made with the new
                    // exception's message.
                    try {
                        ToastUtil.DisplayToastDebug(mContext, "返回内容异常!\n" + e.getMessage());
                        e.printStackTrace();
                    } catch (Exception ex) {
                        ToastUtil.DisplayToastDebug(mContext, "返回内容异常!\n" + ex.getMessage());
                        ex.printStackTrace();
                    }
                }
                break;

            case 247:
                try {

                    ReasultBean data1 = gson.fromJson(result, ReasultBean.class);
                    // Code 0 counts as success. The success dialog's action tag EVENT_EMPTY
                    // matches none of the branches in onEventMainThread, and the list is reloaded
                    // from page one.
                    if (data1 != null && data1.getCode() == 0) {
                        DialogUtil.showSuccessDialog(mContext, data1.getMsg(), "EVENT_EMPTY");
                        refresh();
                    } else {
                        ToastUtil.DisplayToast(mContext, "数据解析异常!");
                    }
                } catch (Exception e) {
                    ToastUtil.DisplayToastDebug(mContext, "返回内容异常!\n" + e.getMessage());
                    e.printStackTrace();
                }
                break;
            case 248:
                try {

                    ReasultBean data1 = gson.fromJson(result, ReasultBean.class);
                    if (data1 != null && data1.getCode() == 0) {
                        DialogUtil.showSuccessDialog(mContext, data1.getMsg(), "EVENT_EMPTY");
                        refresh();
                    } else {
                        ToastUtil.DisplayToast(mContext, "数据解析异常!");
                    }
                } catch (Exception e) {
                    ToastUtil.DisplayToastDebug(mContext, "返回内容异常!\n" + e.getMessage());
                    e.printStackTrace();
                }
                break;
            case 249:
                try {

                    ReasultBean data1 = gson.fromJson(result, ReasultBean.class);
                    if (data1 != null && data1.getCode() == 0) {
                        DialogUtil.showSuccessDialog(mContext, data1.getMsg(), "EVENT_EMPTY");
                        refresh();
                    } else {
                        ToastUtil.DisplayToast(mContext, "数据解析异常!");
                    }
                } catch (Exception e) {
                    ToastUtil.DisplayToastDebug(mContext, "返回内容异常!\n" + e.getMessage());
                    e.printStackTrace();
                }
                break;
            case 264:
                try {
                    ReasultBean data1 = gson.fromJson(result, ReasultBean.class);
                } catch (Exception e) {
                    ToastUtil.DisplayToastDebug(mContext, "返回内容异常!\n" + e.getMessage());
                    e.printStackTrace();
                }
                break;
            case 278:
                try {

                    ReasultBean data1 = gson.fromJson(result, ReasultBean.class);
                    if (data1 != null) {
                        // Shows the server message whatever its code is.
                        ToastUtil.showMsg(data1.getMsg());
                    }

                } catch (Exception e) {
                    ToastUtil.DisplayToastDebug(mContext, "返回内容异常!\n" + e.getMessage());
                    e.printStackTrace();
                }
                break;
            case 405:
                try {

                    if(result!=null){
                        try {
                            // Reads the data field as a string; a missing field throws
                            // JSONException, which is only printed.
                            JSONObject jsonObject=new JSONObject(result);
                            String data2=jsonObject.getString("data");
                            DialogUtil.showFailureDialog(mContext,data2);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{
                        ToastUtil.DisplayToast(mContext, "数据解析异常!");
                    }
                } catch (Exception e) {
                    ToastUtil.DisplayToastDebug(mContext, "返回内容异常!\n" + e.getMessage());
                    e.printStackTrace();
                }

                break;

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops any ticks scheduled by startTime and unregisters from EventBus, so no events reach
        // this fragment after its view is gone.
        timer.cancel();
        EventBus.getDefault().unregister(this);
    }
}
