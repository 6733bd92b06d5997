/*
 * Shows a paged, pull-to-refresh list of orders and lets the user pay for or cancel an order from
 * its row. Pull-down, becoming visible to the user, a successful payment result or an
 * EVENT_REFRESH_ORDER_LIST event all call refresh(), which requests page 1 through
 * getOrderListApi. Pull-up calls loadMore(), which requests the next page. Every network reply
 * comes back through getResult, where a numeric type picks the handler: type 246 fills the adapter
 * and type 247 handles a cancel reply. A cancel runs in three steps that share the m_id field: a
 * row tap stores m_id, a confirm dialog opens, and a CONFIRM_ORDER_CANCEL event then sends the
 * cancel request.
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

public class OAFrag01 extends BaseFragment {
    @BindView(R.id.base_plv)
    ListView base_lv;
    @BindView(R.id.refreshLayout)//你的RefreshLayout的id
    RefreshLayout mRefreshLayout;
    @BindView(R.id.base_noorder_linear)
    LinearLayout base_noorder_linear;
    private Context mContext;

    private View view;
    private String m_id = "";
    /**
     * Page number sent with each list request; refresh() resets it to 1 and loadMore() increments
     * it before requesting.
     */
    private int mPage = 1;//当前页码index
    /**
     * Page size sent with every list request.
     */
    private int mSize = 1000;//每页条数
    /**
     * Total order count taken from the last list reply; it stays 0 until the first reply, so an
     * early load-more only shows the no-more-data toast.
     */
    private int mTotalRecord = 0;

    /**
     * Set from setUserVisibleHint; EventBus events are acted on only while this is true.
     */
    private Boolean isVisible = false;//当前页面是否可见
    private Boolean isSelectAll = false;//全选按钮isCheckAll
    private List<OrderAllSingleBean.DataBean.RecordsBean> orderAllBean = new ArrayList<>();
    private OrderAllSingleBean data = null;

    private OrderLvAdapter orderLvAdapter;
    private Handler mHander2;
    /**
     * Tick counter raised once per message from mHander2 and reset to 0 on each list reply.
     */
    private int seconds2 = 0;
    long over_time_long;
    /**
     * Read by getResult: true clears the adapter before appending the new records, false appends
     * them to the rows already shown.
     */
    boolean mIsRefresh = false;// false加载更多,true刷新
    /**
     * Chooses whether getResult ends the refresh or the load-more animation; only the two swipe
     * listeners set it, so a refresh started any other way leaves the last value in place.
     */
    boolean isRefresh = true;// false加载更多,true刷新
    /**
     * Created with the fragment and cancelled in onDestroyView.
     */
    Timer timerOB = new Timer();

    @Override
    public View getView() {
        return super.getView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_all, null);
        // Must run before initLisener and initAdapter, which use the bound views.
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        mContext = getActivity();
        initLisener();
        initAdapter();
        // Created on the thread running onCreateView, so handleMessage runs there and not on the
        // timer thread.
        mHander2 = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 2) {
                    seconds2++;
                    Log.i("TTLS", "seconds2--剩余时间" + seconds2);
                }
            }
        };
        return view;
    }

    /**
     * 每秒发送一次计时消息
     */
    private void startTime() {
        // No delay and a 1000 ms period; the task runs on the Timer's own thread, so it only posts
        // what == 2 to mHander2, which does the counting.
        timerOB.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 2;
                mHander2.sendMessage(message);//更新剩余时间
            }
        }, 0, 1000);
    }

    /**
     * 刷新/下翻刷新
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
                // Set before loadMore so that the getResult of the page request ends the load-more
                // animation.
                isRefresh = false;
                loadMore();
            }
        });
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        orderLvAdapter = new OrderLvAdapter(mContext, orderAllBean);
        base_lv.setAdapter(orderLvAdapter);
        orderLvAdapter.setItemClickListener(new ItemMoreClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
            }

            @Override
            public void onItemMulViewClick(int viewpostion, int popupwindowtab, int listpostion) {
                // Looked up by list position; the order id is kept in the m_id field because the
                // cancel request is sent later, from the event handler, after the user confirms.
                OrderAllSingleBean.DataBean.RecordsBean bean = (OrderAllSingleBean.DataBean.RecordsBean) orderLvAdapter.getItem(listpostion);
                m_id = "" + bean.getOrderId();
                // Only view 0 is handled: tab 3 opens payment and tab 4 asks to cancel; other tabs
                // do nothing.
                if (viewpostion == 0) {//事件处理
                    switch (popupwindowtab) {
                        case 3:// 去支付
                            // The payment screen takes a list of order codes, so the single id is
                            // wrapped in a one-element ArrayList, which is Serializable.
                            List<String> orderList = new ArrayList<>();
                            orderList.add("" + m_id);

                            Intent intent = new Intent(mContext, PaymentActivityShop.class);
                            intent.putExtra(Constant.CONFIG_INTENT_ORDER_CODE, (Serializable) orderList);
                            intent.putExtra(Constant.CONFIG_INTENT_PAY_MONEY, bean.getPayAmount());
                            intent.putExtra(Constant.CONFIG_INTENT_ORDER_IS_FROM_ORDER, true);
                            intent.putExtra(Constant.CONFIG_INTENT_ORDER_ID, m_id);
                            // Request code 133 is the one onActivityResult checks to reload the
                            // list after payment.
                            startActivityForResult(intent, 133);
                            break;
                        case 4:// 取消订单
                            // The action string is the one onEventMainThread matches in order to
                            // send the cancel request for m_id.
                            DialogUtil.showDeleteDialog(mContext, getString(R.string.dialog_kindly_reminder), getString(R.string.dialog_order_cancle), "CONFIRM_ORDER_CANCEL", "");
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onItemSubViewClick(int popupwindowtab, int listpostion) {
            }
        });
    }

    /**
     * 刷新数据
     */
    private void refresh() {
        mIsRefresh = true;
        mPage = 1;
        // Empty status and type with fromType "1" select the whole list.
        String orderStatus = "";
        String typeid = "";
        String fromType = "1";
        getOrderListApi(orderStatus, typeid, fromType, mPage, mSize);
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Example: with mTotalRecord 25, an adapter holding 20 rows asks for page mPage + 1, while
        // one holding 25 shows the toast and stops the animation instead.
        if (orderLvAdapter.getCount() < mTotalRecord) {// 还有更多数据，可以加载更多
            mIsRefresh = false;
            mPage = mPage + 1;
            String orderStatus = "";
            String typeid = "";
            String fromType = "1";
            getOrderListApi(orderStatus, typeid, fromType, mPage, mSize);
        } else {
            ToastUtil.DisplayToast(mContext, "无更多数据!");
            // The load-more animation is ended here because no request is sent, so getResult will
            // not end it.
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
        if (resultCode == Activity.RESULT_OK) {
            // Only a RESULT_OK reply to the payment request reloads the list.
            if (requestCode == 133) {//支付成功返回
                LogsUtil.normal("ShopCarSingleFragment.REQUESTCODE_NORMAL");
                refresh();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab is shown, page 1 is requested again.
        if (isVisibleToUser) {//当前普通页面对用户可见
            isVisible = true;
            initView();
            refresh();
        } else {
            isVisible = false;
        }
    }

    /**
     * 接收事件
     *
     * @param event Eventbus的event事件类
     */
    @Subscribe
    public void onEventMainThread(EventBean event) {
        LogsUtil.normal("OB.ShopCarSingleFragment=" + event.getAction());
        if (event.getAction().equals("EVENT_REFRESH_ORDER_LIST") && isVisible) {
            refresh();
        }
        if (event.getAction().equals("CONFIRM_ORDER_CANCEL") && isVisible) {
            // Uses the m_id stored by the most recent row tap; the reply arrives in getResult as
            // type 247.
            getOrderCacelApi("", "", m_id);//订单取消
        }
    }

    /**
     * 网络请求返回数据接口
     *
     * @param result 返回的数据
     * @param type   请求类型
     */
    @Override
    public void getResult(String result, int type) {
        super.getResult(result, type);
        // Each empty object becomes an empty string before parsing, e.g. {"remark":{}} becomes
        // {"remark":""}.
        String result_care = result.replace("{}", "\"\"");
        // Runs for every reply type, before the type switch.
        if (isRefresh) {
            mRefreshLayout.finishRefresh(10);//刷新结束
            LogsUtil.normal("刷下结束");
        } else {
            LogsUtil.normal("加载更多结束");
            mRefreshLayout.finishLoadmore(10);
        }
        Gson gson = new Gson();
        switch (type) {
            // Type 242 is only logged.
            case 242:
                try {
                    LogsUtil.normal("修改数量:" + result_care);
                } catch (Exception e) {
                    ToastUtil.DisplayToastDebug(mContext, "返回内容异常!\n" + e.getMessage());
                    e.printStackTrace();
                }
                break;
            case 246:// 订单列表
                try {
                    data = gson.fromJson(result_care, OrderAllSingleBean.class);
                    if (null != data) {
                        if (mIsRefresh) {
                            // Cleared only for a refresh; a load-more page is appended after the
                            // rows already shown.
                            orderLvAdapter.clearAll();
                        }
                        orderLvAdapter.addAll(data.getData().getRecords());
                        // The total arrives as a string; a bad number throws and is caught below,
                        // showing the debug toast.
                        mTotalRecord = Integer.parseInt(data.getData().getTotal());
                        if (mTotalRecord == 0) {
                            ToastUtil.DisplayToast(mContext, "当前无数据~~");
                        }
                        seconds2 = 0;
                        // The empty-state view follows the record count in this reply only, not
                        // the number of rows the adapter holds.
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
            case 247:
                try {
                    // A local variable that hides the data field; code 0 is treated as success.
                    ReasultBean data = gson.fromJson(result_care, ReasultBean.class);
                    if (null != data && data.getCode() == 0) {
                        // On success a dialog shows the server message and the list is reloaded
                        // from page 1.
                        DialogUtil.showSuccessDialog(mContext, data.getMsg(), "EVENT_EMPTY");
                        refresh();
                    } else {
                        ToastUtil.DisplayToast(mContext, "数据解析异常!");
                    }
                } catch (Exception e) {
                    ToastUtil.DisplayToastDebug(mContext, "返回内容异常!\n" + e.getMessage());
                    e.printStackTrace();
                }
                break;
            case 263:
                try {
                    ReasultBean data = gson.fromJson(result_care, ReasultBean.class);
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
        // Stops the tick task and the event subscription that began in onCreateView.
        timerOB.cancel();
        EventBus.getDefault().unregister(this);
    }
}
