/*
 * Shows a paged, pull-to-refresh list of orders fetched through the presenter, and lets the user
 * grab an order and then open its details. loadData sends location, agent id and paging to
 * homeList, and the answer comes back through homeListResult or failResult. updateFlag is set by
 * onRefresh or onLoadMore before the request and decides whether the results replace sumList or
 * are appended to it. grabSheet stores the order bundle and its type, and grabSheetResult uses
 * them to reload and, for type "1", open OrderDetailsActivity. An update_order broadcast or an
 * activity result of 6 triggers a refresh.
 */
package com.belvador.weixiu.receipt.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvador.weixiu.R;
import com.belvador.weixiu.base.MVPBaseFragment;
import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.common.activity.MainMallActivity;
import com.belvador.weixiu.common.single.SharedPreferencesSingle;
import com.belvador.weixiu.common.view.xlistview.XListView;
import com.belvador.weixiu.receipt.activity.OrderDetailsActivity;
import com.belvador.weixiu.receipt.adapter.ReceiptAdapter;
import com.belvador.weixiu.receipt.bean.ReceiptBean;
import com.belvador.weixiu.receipt.contract.ReceiptContract;
import com.belvador.weixiu.receipt.presenter.ReceiptPresener;
import com.belvador.weixiu.utils.LogUtil;
import com.belvador.weixiu.utils.ToastUtil;

import io.reactivex.ObservableTransformer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReceiptFragment extends MVPBaseFragment<ReceiptContract.View, ReceiptContract.Presenter>
        implements ReceiptContract.View, XListView.IXListViewListener {
    private final String TAG = "ReceiptFragment==";
    /**
     * Index sent as pageIndex; onLoadMore raises it before the request, and failResult lowers it
     * again when a load-more request fails with code 9, 6 or 0.
     */
    private int page = 0;
    /**
     * Page size for normal loads, and also the threshold homeListResult uses to decide whether
     * more pages may exist.
     */
    private int limit = 10;
    private View rootView;
    private ReceiptAdapter mAdapter;
    private XListView mXListView;
    /**
     * Grab request parameters, kept between grabs, so each grab overwrites the same keys.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * Starts empty, so the first homeListResult takes the append branch and calls stopLoadMore
     * rather than stopRefresh.
     */
    private String updateFlag = "";
    /**
     * Rows shown by the adapter; the code only clears it and appends to it, then calls
     * notifyDataSetChanged, so the adapter keeps working on this same list.
     */
    private List<ReceiptBean> sumList = new ArrayList<>();
    private String username;
    /**
     * Bundle and type from the last grabSheet call, read later by grabSheetResult.
     */
    private Bundle bundle;
    private String type;
    private TextView right_tv;
    private final String ACTION_INTENT_RECEIVER = "update_order";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An already inflated view is reused, but initView and the first load still run on every
        // onCreateView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, null);
        }
        ButterKnife.bind(this, rootView);
        initView();
        showLoadView();
        loadData(page, limit);
        return rootView;
    }

    @Override
    public void initView() {
        mXListView = rootView.findViewById(R.id.listview);
        right_tv = (TextView) rootView.findViewById(R.id.right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("商城");
        Map<String, String> cv_map = new HashMap<>();
        // right_tv is made visible first, and isShowMallResult hides it again if the presenter
        // says the mall is not shown.
        getPresenter().isShowMall(cv_map, false, true);

        username = SharedPreferencesSingle.getSpInstance("user_msg").getString("userId", "");

        noDataTv.setText(getString(R.string.no_order));
        // The empty-state view is added as a list header, and its noDataRel part is shown or
        // hidden by the result callbacks.
        mXListView.addHeaderView(noDataView);
        // 设置可以下拉刷新
        mXListView.setXListViewListener(this);

        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        mXListView.setRefreshTime("" + df.format(curDate));
    }


    @Override
    public void onResume() {
        // Every resume triggers a refresh, so the list is reloaded each time the fragment returns
        // to the foreground.
        onRefresh();
        super.onResume();
    }


    private void loadData(int page, int limit) {
        // Code 0 marks a list request, so failResult rolls back page only for list loads and not
        // for grabs, which set 1.
        loginCode = 0;
        LogUtil.i(TAG, "page==" + page);
        LogUtil.i(TAG, "limit==" + limit);
        checkNetWork();
        Map<String, String> cv_map = new HashMap<>();
        cv_map.put("lng", String.valueOf(Constant.longitude));
        cv_map.put("lat", String.valueOf(Constant.latitude));
        cv_map.put("agentId", SharedPreferencesSingle.getSpInstance("user_msg").getString("agentId", ""));
        cv_map.put("pageIndex", String.valueOf(page));
        cv_map.put("pageSize", String.valueOf(limit));
        getPresenter().homeList(cv_map, false, true);
    }

    @Override
    public void onRefresh() {
        if (checkNetWork()) {
            updateFlag = "refresh";
            // Refresh starts again at page 0 but asks for every row already shown in one request.
            // For example, with 30 rows loaded it calls loadData(0, 30); with 4 rows it asks for
            // 10.
            if (sumList.size() < limit) {
                loadData(0, limit);
            } else {
                loadData(0, sumList.size());
            }
        }
    }

    @Override
    public void onLoadMore() {
        if (checkNetWork()) {
            updateFlag = "loadMore";
            // The page is raised before the request, and failResult undoes this on codes 9, 6 and
            // 0.
            page++;
            loadData(page, limit);
        }
    }

    /**
     * 从首页点击抢单跳转到详情
     */
    public void grabSheet(Bundle bundle) {
        if (checkNetWork()) {
            showLoadView();
            loginCode = 1;
            LogUtil.i(TAG, "username==" + username);
            // The start coordinates are also put into the bundle, so they travel with it to
            // OrderDetailsActivity after a successful grab.
            map.put("orderId", bundle.getString("id"));
            map.put("lng", String.valueOf(Constant.longitude));
            map.put("lat", String.valueOf(Constant.latitude));
            bundle.putDouble("startLongitude", Constant.longitude);
            bundle.putDouble("startLatitude", Constant.latitude);
            type = bundle.getString("type");
            this.bundle = bundle;
            grabSheet();
        }
    }

    private void grabSheet() {
        getPresenter().grabSheet(map, false, true);
    }


    @Override
    public void homeListResult(List<ReceiptBean> list, int totalPage) {
        LogUtil.i(TAG, "username=11111=");
        dismissLoadView();
        noDataRel.setVisibility(View.GONE);
        // A short page turns off pull-to-load. For example, 7 rows with a limit of 10 disables it,
        // while 10 rows keeps it on. After a refresh that asks for 30 rows, the comparison is
        // still made against the limit of 10.
        if (list.size() < limit) {
            // 设置没有更多数据
            mXListView.setPullLoadEnable(false);
        } else {
            mXListView.setPullLoadEnable(true);
        }
        LogUtil.i(TAG, "username=3333333333333=");
        // A refresh replaces the list; any other flag appends the new rows below the current ones.
        if (updateFlag.equals("refresh")) {
            sumList.clear();
            mXListView.stopRefresh();
        } else {
            mXListView.stopLoadMore();
        }

        LogUtil.i(TAG, "" + list.size());
        sumList.addAll(list);
        LogUtil.i(TAG, "" + sumList.size());
        LogUtil.i(TAG, "" + mAdapter + "==mAdapter");
        // The adapter is created on the first result and then reused, so later results only need a
        // notify call.
        if (mAdapter == null) {
            mAdapter = new ReceiptAdapter(mActivity, sumList, this);
            mXListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void isShowMallResult(boolean isShowMall) {
        if(isShowMall){
            right_tv.setVisibility(View.VISIBLE);
        }else {
            right_tv.setVisibility(View.GONE);
        }
    }

    @Override
    public void grabSheetResult(String phone) {
        dismissLoadView();
        updateFlag = "refresh";
        SharedPreferences.Editor edit = SharedPreferencesSingle.getEditInstance("user_msg");
        LogUtil.i("okhttp===", "预约订单后1/适时抢单后0type======================" + type);
        if (type.equals("1")) {//预约返回后跳转
            edit.putString("status", "2");
            edit.commit();
            loadData(0, sumList.size());
            Intent intent = new Intent(mActivity, OrderDetailsActivity.class);
            bundle.putString("phone", phone);
            intent.putExtra("bundle", bundle);
            startActivityForResultNoAnim(intent, 1);
        } else if (type.equals("2")) {//抢单后刷新
            loadData(0, sumList.size());
        }
    }

    @OnClick({R.id.right_tv})
    public void jumpToUpgrade() {
        Intent intent = new Intent(getActivity(), MainMallActivity.class);
        startActivity(intent);
    }

    @Override
    public void failResult(int errorCode) {
        dismissLoadView();
        if (isToLogin(errorCode)) {
            if (mAdapter == null) {
                mAdapter = new ReceiptAdapter(mActivity, sumList, this);
                mXListView.setAdapter(mAdapter);
            }
            mXListView.stopRefresh();
            mXListView.stopLoadMore();
            if (loginCode == 0 && updateFlag.equals("loadMore") && page > 0
                    && (errorCode == 9 || errorCode == 6 || errorCode == 0)) {
                page--;
            }
            switch (errorCode) {
                case 3000:
                    // Reloads page 1 with as many rows as are currently shown.
                    loadData(1, sumList.size());
                    break;
                case 10:
                    ToastUtil.showMsg("抢单失败");
                    break;
                case 9:
                    if (sumList.size() == 0) {
                        noDataRel.setVisibility(View.VISIBLE);
                    }
                    ToastUtil.showMsg(getString(R.string.busy));
                    break;
                case 6:
                    if (updateFlag.equals("loadMore")) {
                        mXListView.stopLoadMore();
                        mXListView.setPullLoadEnable(false);
                        ToastUtil.showMsg("没有更多数据");
                    } else {
                        // On a refresh, code 6 empties the list and shows the empty state.
                        sumList.clear();
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        noDataRel.setVisibility(View.VISIBLE);
                    }
                    break;
                case 0:
                    if (sumList.size() == 0) {
                        noDataRel.setVisibility(View.VISIBLE);
                        ToastUtil.showMsg(getString(R.string.busy));
                    }
                    break;
            }
        } else {
            getActivity().finish();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i(TAG, "resultCode==" + resultCode);
        // A result code of 6 from a started activity, such as the details screen, refreshes the
        // list.
        if (resultCode == 6) {
            onRefresh();
        }
    }


    private MessageReceiver mMessageReceiver;
    public int loginCode = 0;

    @Override
    public void registerMessageReceiver() {
        super.registerMessageReceiver();
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_INTENT_RECEIVER);
        mActivity.registerReceiver(mMessageReceiver, filter);
    }

    @Override
    public ReceiptContract.Presenter createPresenter() {
        return new ReceiptPresener(mActivity);
    }

    @Override
    public ReceiptContract.View createView() {
        return this;
    }


    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Delegates to bindToLifecycle so the presenter's streams can be tied to this fragment's
        // lifecycle.
        return bindToLifecycle();
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Refreshes the list whenever the update_order broadcast arrives.
            if (intent.getAction().equals(ACTION_INTENT_RECEIVER)) {
                onRefresh();
                //执行更新界面操作
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivity.unregisterReceiver(mMessageReceiver);
    }
}
