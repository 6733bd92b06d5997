/*
 * Shows the orders returned by the list request with status argument "2" in a pull-to-refresh
 * list, and lets each row start payment, cancel, delete or a reminder request. Requests go through
 * inherited API methods, and each reply comes back to getResult, which dispatches on a numeric
 * type code and updates the adapter, the indicator and the empty placeholder. Cancel and delete
 * take two steps: a row click stores the order id in m_id and opens a dialog, and the matching
 * EventBus action later sends the request for that id. isVisible, maintained by
 * setUserVisibleHint, gates the event handling.
 */
package com.belvador.weixiu.mall.activity.mine.my_order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OBFrag extends BaseFragment {


    @BindView(R.id.base_plv)
    ListView base_lv;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.base_noorder_linear)
    LinearLayout base_noorder_linear;

    private Context mContext;
    private View view;
    private OrderLvAdapter orderLvAdapter;
    private String m_id = "";
    private int mPage = 1;
    /**
     * Rows per page sent with each list request; refresh always restarts at page 1 with this size.
     */
    private int mSize = 1000;
    /**
     * Total row count reported by the last list reply; loadMore compares it with the adapter's row
     * count to decide whether another page exists.
     */
    private int mTotalRecord = 0;
    /**
     * True only while the page is shown to the user, so only the shown page acts on a broadcast
     * event action.
     */
    private Boolean isVisible = false;

    /**
     * Backing list handed to the adapter when it is built; rows are then added and cleared through
     * the adapter's addAll and clearAll.
     */
    private List<OrderAllSingleBean.DataBean.RecordsBean> orderAllBean = new ArrayList<>();
    private OrderAllSingleBean data = null;

    public OBFrag() {

    }

    @Override
    public View getView() {
        return super.getView();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_all, null);

        // Binding has to come before initLisener and initAdapter, which use the bound refresh
        // layout and list view.
        ButterKnife.bind(this, view);
        // Undone in onDestroyView, so a recreated view registers once again; EventBus rejects
        // registering the same subscriber twice.
        EventBus.getDefault().register(this);

        mContext = getActivity();
        initLisener();
        initAdapter();

        // Created here on the main thread, so ticks posted from the Timer's background thread
        // update seconds2 on the main thread; each message with what 2 adds one second.
        mHander2 = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 2:
                        seconds2++;
                        Log.i("TTLS", "seconds2--剩余时间" + seconds2);
                        break;
                }
            }
        };

        return view;
    }

    /**
     * Set in onCreateView, and startTime needs it to be non-null; seconds2 counts ticks since the
     * last list reply, which resets it to 0.
     */
    private Handler mHander2 = null;
    private int seconds2 = 0;

    /**
     * Schedules a tick at once and then every 1000 ms on timerOB; it must run after onCreateView
     * creates mHander2 and before onDestroyView cancels timerOB, because a cancelled Timer rejects
     * new tasks.
     */
    private void startTime() {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 2;
                mHander2.sendMessage(message);
            }
        };
        timerOB.schedule(timerTask, 0, 1000);
    }

    Timer timerOB = new Timer();

    /**
     * isRefresh records which gesture started the request so getResult closes the matching
     * indicator; refresh and loadMore only decide how the reply fills the list.
     */
    private void initLisener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refresh();
                isRefresh = true;
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshlayout) {
                isRefresh = false;
                loadMore();
            }
        });
    }

    long over_time_long;

    private void initAdapter() {
        orderLvAdapter = new OrderLvAdapter(mContext, orderAllBean);
        base_lv.setAdapter(orderLvAdapter);

        orderLvAdapter.setItemClickListener(new ItemMoreClickListener() {

            @Override
            public void onItemClick(View v, int postion) {

            }

            @Override
            public void onItemMulViewClick(int viewType, int choice, int postion) {
                // postion indexes the adapter's current rows. m_id keeps the clicked order id so
                // the CONFIRM_ORDER_CANCEL and CONFIRM_ORDER_DELETE events act on the last row
                // clicked.
                OrderAllSingleBean.DataBean.RecordsBean bean = (OrderAllSingleBean.DataBean.RecordsBean) orderLvAdapter.getItem(postion);
                m_id = bean.getOrderId() + "";
                // The pairs handled are 0/3 payment, 0/4 cancel, 1/3 delete and 1/4 reminder; any
                // other viewType and choice pair only updates m_id.
                if (viewType == 0) {
                    switch (choice) {
                        case 3:
                            // The order id goes in as both the order code and the order id;
                            // request code 133 is matched in onActivityResult, which reloads the
                            // list when payment returns RESULT_OK.
                            Intent mIntentOrDer = new Intent(mContext, PaymentActivityShop.class);
                            mIntentOrDer.putExtra(Constant.CONFIG_INTENT_ORDER_CODE, m_id);
                            mIntentOrDer.putExtra(Constant.CONFIG_INTENT_PAY_MONEY, bean.getPayAmount());
                            mIntentOrDer.putExtra(Constant.CONFIG_INTENT_ORDER_IS_FROM_ORDER, true);

                            long countdown_time = over_time_long - seconds2;
                            Log.i("TTLS", "OAFrag--剩余时间" + countdown_time + ",,,,seconds" + seconds2 + ",,,over_time_long" + over_time_long);
                            mIntentOrDer.putExtra(Constant.CONFIG_INTENT_ORDER_ID, m_id);
                            startActivityForResult(mIntentOrDer, 133);

                            break;
                        case 4:
                            // The action string given to the dialog is the one onEventMainThread
                            // matches, where the cancel request for m_id is sent.
                            DialogUtil.showDeleteDialog(mContext, getString(R.string.dialog_kindly_reminder),
                                    getString(R.string.dialog_order_cancle), "CONFIRM_ORDER_CANCEL", "");

                            break;
                    }
                } else if (viewType == 1) {
                    switch (choice) {
                        case 3:
                            DialogUtil.showDeleteDialog(mContext, getString(R.string.dialog_kindly_reminder),
                                    getString(R.string.dialog_delete_order), "CONFIRM_ORDER_DELETE", "");
                            break;
                        case 4:
                            // Sent at once with no confirmation dialog; the reply arrives as type
                            // 278 and its message is shown.
                            getNotificationSendOrderApi("", "", m_id);

                            break;
                    }
                }
            }

            @Override
            public void onItemSubViewClick(int position, int viewId) {

            }
        });
    }

    /**
     * mIsRefresh makes the list reply clear the adapter before adding rows, so a reload replaces
     * the rows instead of appending to them.
     */
    private void refresh() {
        mIsRefresh = true;
        mPage = 1;
        getOrderListApi("", "", "2", mPage, mSize);
    }

    private void loadMore() {
        // Example: with 1000 rows shown of a total of 1500, page 2 is requested and its rows are
        // appended; with 3 of 3, the no-more toast shows and the load indicator closes after 10 ms
        // without a request.
        if (orderLvAdapter.getCount() < mTotalRecord) {
            mIsRefresh = false;
            mPage++;
            getOrderListApi("", "", "2", mPage, mSize);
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

        LogsUtil.normal("OrderConfirm.requestCode=" + requestCode + ",resultCode=" + resultCode);
        getActivity();
        // Only request 133 from the payment screen is handled; a result other than RESULT_OK
        // leaves the list as it is.
        switch (requestCode) {
            case 133:
                if (resultCode == Activity.RESULT_OK) {
                    LogsUtil.normal("ShopCarSingleFragment.REQUESTCODE_NORMAL");
                    refresh();
                }
                break;
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible, the list reloads from page 1 and isVisible opens the
        // page to EventBus actions.
        if (isVisibleToUser) {
            isVisible = true;
            initView();
            refresh();
        } else {
            isVisible = false;
        }
    }

    @Subscribe
    public void onEventMainThread(EventBean bean) {
        LogsUtil.normal("OB.ShopCarSingleFragment=" + bean.getAction());

        // The actions are checked independently, and an unmatched action does nothing; CANCEL and
        // DELETE use m_id from the most recent row click.
        if (bean.getAction().equals("EVENT_REFRESH_ORDER_LIST")) {
            if (isVisible) {
                refresh();
            }
        }
        if (bean.getAction().equals("CONFIRM_ORDER_CANCEL")) {
            if (isVisible) {
                getOrderCacelApi("", "", m_id);
            }
        }
        if (bean.getAction().equals("CONFIRM_ORDER_DELETE")) {
            if (isVisible) {
                getOrderDeleteApi("", "", m_id);
            }
        }

    }

    boolean mIsRefresh = false;
    boolean isRefresh = true;

    @Override
    public void getResult(String result, int type) {
        super.getResult(result, type);
        // Every empty JSON object in the reply, even one inside a string value, becomes an empty
        // string before parsing; for example {"data":{}} turns into {"data":""}.
        String replace = result.replace("{}", "\"\"");
        // Runs for every reply type, not only list replies, so any reply closes the indicator
        // chosen by the last gesture.
        if (isRefresh) {
            mRefreshLayout.finishRefresh(10);
            LogsUtil.normal("刷下结束");
        } else {
            LogsUtil.normal("加载更多结束");
            mRefreshLayout.finishLoadmore(10);
        }

        Gson mGson = new Gson();
        switch (type) {
            // order list
            case 246:
                try {
                    data = mGson.fromJson(replace, OrderAllSingleBean.class);
                    if (data != null) {
                        if (mIsRefresh) {
                            // The adapter is cleared only for a refresh; a load-more reply is
                            // appended.
                            orderLvAdapter.clearAll();
                        }
                        orderLvAdapter.addAll(data.getData().getRecords());
                        // A total that is not a decimal integer throws NumberFormatException into
                        // the catch after the rows have already been added.
                        mTotalRecord = Integer.parseInt(data.getData().getTotal());
                        if (mTotalRecord == 0) {
                            ToastUtil.DisplayToast(mContext, "当前无数据~~");
                        }
                        // Restarts the tick counter at each list reply.
                        seconds2 = 0;
                        // The placeholder follows this reply's records only, not the adapter's
                        // total row count.
                        if (data.getData().getRecords().size() == 0) {
                            base_noorder_linear.setVisibility(View.VISIBLE);
                        } else {
                            base_noorder_linear.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    ToastUtil.DisplayToastDebug(mContext, "返回内容异常!\n" + e.getMessage());
                    e.printStackTrace();
                }

                break;
            case 242:
                try {
                    LogsUtil.normal("修改数量:" + replace);
                } catch (Exception e) {
                    ToastUtil.DisplayToastDebug(mContext, "返回内容异常!\n" + e.getMessage());
                    e.printStackTrace();
                }
                break;

            case 263:
                // The reply is only parsed; a body Gson cannot read ends in the debug toast.
                try {
                    ReasultBean dataCancle = mGson.fromJson(replace, ReasultBean.class);
                } catch (Exception e) {
                    ToastUtil.DisplayToastDebug(mContext, "返回内容异常!\n" + e.getMessage());
                    e.printStackTrace();
                }
                break;

            case 247:
            case 249:
                try {
                    ReasultBean data1 = mGson.fromJson(replace, ReasultBean.class);

                    // Code 0 counts as success: the message dialog shows and the list reloads; a
                    // null parse or any other code shows the parse-error toast.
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
            // ship reminder sent
            case 278:
                try {
                    ReasultBean dataNotification = mGson.fromJson(replace, ReasultBean.class);

                    if (dataNotification != null) {

                        ToastUtil.showMsg(dataNotification.getMsg());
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
        // Stops the tick timer; no further ticks can be scheduled on it after this.
        timerOB.cancel();
        EventBus.getDefault().unregister(this);
    }
}
