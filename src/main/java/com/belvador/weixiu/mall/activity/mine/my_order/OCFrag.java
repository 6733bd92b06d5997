/*
 * Lists the orders returned by the list request with status argument "3" in a pull-to-refresh
 * list, and lets rows send a refund request or confirm receipt. Confirming receipt takes two
 * steps: a row click stores the order id in m_id and opens a dialog, and the dialog's action, once
 * broadcast over EventBus, sends the confirm request for that id. Each reply comes back to
 * getResult, keyed by a type code: list replies fill the adapter, a successful type 248 reloads
 * the list, and type 405 shows the failure text from the data field. Events are acted on only
 * while isVisible is true.
 */
package com.belvador.weixiu.mall.activity.mine.my_order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.belvador.weixiu.common.bean.EventBean;
import com.belvador.weixiu.common.interfaces.ItemMoreClickListener;
import com.belvador.weixiu.mall.adapter.OrderLvAdapter;
import com.belvador.weixiu.mall.bean.OrderAllSingleBean;
import com.belvador.weixiu.mall.bean.ReasultBean;
import com.belvador.weixiu.utils.DialogUtil;
import com.belvador.weixiu.utils.LogsUtil;
import com.belvador.weixiu.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class OCFrag extends BaseFragment {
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
     * Rows per page; refresh sets it back to 1000 before each reload.
     */
    private int mSize = 1000;
    private int mTotalRecord = 0;
    /**
     * Maintained by setUserVisibleHint; it gates both EventBus actions so only the page shown to
     * the user reacts.
     */
    private Boolean isVisible = false;
    private Boolean isSelectAll = false;

    private List<OrderAllSingleBean.DataBean.RecordsBean> orderAllBean = new ArrayList<>();
    private OrderAllSingleBean data = null;

    public OCFrag() {

    }

    @Override
    public View getView() {
        return super.getView();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_all, null);

        // Binding must come before initLisener and initAdapter, which use the bound views.
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so a recreated view keeps a single
        // registration.
        EventBus.getDefault().register(this);

        mContext = getActivity();
        initLisener();
        initAdapter();

        return view;
    }

    private void initLisener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refresh();
                // isRefresh only tells getResult which indicator to close; it is set after refresh
                // here and before loadMore below.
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

    private void initAdapter() {
        orderLvAdapter = new OrderLvAdapter(mContext, orderAllBean);
        base_lv.setAdapter(orderLvAdapter);

        orderLvAdapter.setItemClickListener(new ItemMoreClickListener() {

            @Override
            public void onItemClick(View v, int postion) {

            }

            @Override
            public void onItemSubViewClick(int position, int viewId) {

            }

            @Override
            public void onItemMulViewClick(int viewType, int choice, int postion) {
                // m_id is updated on every click, so the later CONFIRM_ORDER_RECEPT event confirms
                // the row clicked most recently.
                OrderAllSingleBean.DataBean.RecordsBean bean = (OrderAllSingleBean.DataBean.RecordsBean) orderLvAdapter.getItem(postion);
                m_id = bean.getOrderId() + "";
                // Handled pairs: 1/2 sends the refund request at once, while 1/3, 1/4 and 2/4 all
                // open the same confirm-receipt dialog; any other pair only updates m_id.
                if (viewType == 1) {
                    switch (choice) {
                        case 2:
                            postIsRefundApplyOkApi("", "", m_id);
                            break;

                        case 3:
                            // The dialog's action string is the one onEventMainThread matches to
                            // call getOrderConfirmApi with m_id.
                            DialogUtil.showDeleteDialog(mContext, getString(R.string.dialog_kindly_reminder),
                                    getString(R.string.dialog_confirm_receive), "CONFIRM_ORDER_RECEPT", "");
                            break;
                        case 4:
                            m_id = bean.getOrderId() + "";
                            DialogUtil.showDeleteDialog(mContext, getString(R.string.dialog_kindly_reminder),
                                    getString(R.string.dialog_confirm_receive), "CONFIRM_ORDER_RECEPT", "");
                            break;
                        default:
                            break;
                    }
                } else if (viewType == 2) {
                    switch (choice) {
                        case 4:
                            DialogUtil.showDeleteDialog(mContext, getString(R.string.dialog_kindly_reminder),
                                    getString(R.string.dialog_confirm_receive), "CONFIRM_ORDER_RECEPT", "");

                            break;
                        default:
                            break;
                    }
                }


            }
        });
    }

    private void refresh() {
        mIsRefresh = true;
        mPage = 1;
        mSize = 1000;
        // Page 1 with mIsRefresh set makes the list reply replace the adapter's contents.
        getOrderListApi("", "", "3", mPage, mSize);
    }

    private void loadMore() {
        // Example: with 1000 rows shown of 2400, page 2 is requested and appended; with 2400 of
        // 2400, the load indicator closes after 10 ms and the no-more toast shows without a
        // request.
        if (orderLvAdapter.getCount() < mTotalRecord) {
            mIsRefresh = false;
            mPage++;
            getOrderListApi("", "", "3", mPage, mSize);
        } else {
            mRefreshLayout.finishLoadmore(10);
            ToastUtil.DisplayToast(mContext, "无更多数据!");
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
        switch (requestCode) {
            // Request 133 with RESULT_OK reloads the list; other codes and results are ignored.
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
        // The list reloads from page 1 every time the page becomes visible.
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
        LogsUtil.normal("OC.ShopCarSingleFragment=" + bean.getAction());

        // Only the visible page finishes its host activity for this action.
        if (bean.getAction().equals("EVENT_JUMP_TO_SHOPCART")) {
            if (isVisible) {
                getActivity().finish();
            }
        }

        if (bean.getAction().equals("CONFIRM_ORDER_RECEPT")) {
            if (isVisible) {
                getOrderConfirmApi("", "", m_id);
            }
        }
    }


    boolean mIsRefresh = false;
    boolean isRefresh = true;

    @Override
    public void getResult(String result, int type) {
        super.getResult(result, type);
        // Empty JSON objects become empty strings before parsing; for example {"data":{}} becomes
        // {"data":""}.
        String replace = result.replace("{}", "\"\"");
        // Closes the indicator for every reply type, picked by the last gesture.
        if (isRefresh) {
            mRefreshLayout.finishRefresh(10);
            LogsUtil.normal("刷下结束");
        } else {
            LogsUtil.normal("加载更多结束");
            mRefreshLayout.finishLoadmore(10);
        }

        Gson mGson = new Gson();
        Log.i("TTLS", "result" + replace + "type" + type);
        switch (type) {
            // order list
            case 246:
                try {
                    data = mGson.fromJson(replace, OrderAllSingleBean.class);
                    if (data != null) {
                        // A load-more reply appends its rows instead of replacing the list.
                        if (mIsRefresh) {
                            orderLvAdapter.clearAll();
                        }
                        orderLvAdapter.addAll(data.getData().getRecords());
                        // A non-integer total throws into the catch after the rows have already
                        // been added.
                        mTotalRecord = Integer.parseInt(data.getData().getTotal());
                        if (mTotalRecord == 0) {
                            ToastUtil.DisplayToast(mContext, "当前无数据~~");
                        }
                        // The placeholder depends on this reply's records only.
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
                try {
                    ReasultBean data3 = mGson.fromJson(replace, ReasultBean.class);
                } catch (Exception e) {
                    ToastUtil.DisplayToastDebug(mContext, "返回内容异常!\n" + e.getMessage());
                    e.printStackTrace();
                }
                break;
            case 248:
                try {
                    ReasultBean data1 = mGson.fromJson(replace, ReasultBean.class);

                    // Code 0 means success: the message shows in a dialog and the list reloads;
                    // anything else shows a parse-error toast.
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

            // failure message carried in the "data" field
            case 405:
                try {
                    if (replace != null) {
                        try {
                            // A body that is not a JSON object, or that lacks a data key, raises
                            // JSONException, which is only printed, so no dialog appears.
                            JSONObject jsonObject = new JSONObject(replace);
                            String data = jsonObject.getString("data");
                            DialogUtil.showFailureDialog(mContext, data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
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
        // Only the EventBus registration made in onCreateView is released here.
        EventBus.getDefault().unregister(this);
    }

}
