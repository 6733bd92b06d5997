/*
 * Lists repairs still in progress in a pull-to-refresh XListView, loading pages through the
 * hosting MaintenanceRecordActivity's loadConduct. Results come back through setData or fail, and
 * updateFlag, set just before each request, decides whether a response replaces or extends
 * sumList. The adapter reads sumList directly, so notifyDataSetChanged shows changes. A result
 * code of 8000 from a launched screen triggers a reload of the current page.
 */
package com.belvador.weixiu.centre.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvador.weixiu.R;
import com.belvador.weixiu.base.BaseFragment;
import com.belvador.weixiu.centre.activity.MaintenanceRecordActivity;
import com.belvador.weixiu.centre.adapter.ConductAdapter;
import com.belvador.weixiu.centre.bean.MaintenanceRecordBean;
import com.belvador.weixiu.common.view.xlistview.XListView;
import com.belvador.weixiu.utils.LogUtil;
import com.belvador.weixiu.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 进行中的维修记录界面
 */
public class ConductFragment extends BaseFragment implements XListView.IXListViewListener {
    private View rootView;
    private XListView listView;
    private ConductAdapter conductAdapter;

    /**
     * page is the last page requested; limit is the page size.
     */
    public int page = 1;
    public int limit = 10;
    /**
     * Either "refresh" or "loadMore"; read by setData and fail to choose replace or append and
     * whether to roll back page.
     */
    public String updateFlag = "";
    private final String TAG = "ConductFragment==";
    public List<MaintenanceRecordBean> sumList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_conduct, null);
        }
        initView();
        setListener();
        return rootView;
    }

    @Override
    public void initView() {
        listView = rootView.findViewById(R.id.listview);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        Date dd = new Date(System.currentTimeMillis());
        listView.setRefreshTime("" + sdf.format(dd));
        listView.setPullLoadEnable(true);

        noDataTv.setText(getString(R.string.no_conduct));
        // The base fragment's empty-data view is added as a list header and shown through
        // noDataRel.
        listView.addHeaderView(noDataView);
    }

    private void setListener() {
        listView.setXListViewListener(this);
    }

    /**
     * 有数据作为数据更新界面
     */
    public void setData(List<MaintenanceRecordBean> list) {
        listView.stopRefresh();
        listView.stopLoadMore();
        noDataRel.setVisibility(View.GONE);

        // A refresh response replaces the whole list; a load-more response is appended.
        if (updateFlag.equals("refresh")) {
            //刷新
            sumList.clear();
        }
        sumList.addAll(list);
        if (conductAdapter == null) {
            // Built once over sumList and keeps that list, so later updates only need a notify.
            conductAdapter = new ConductAdapter(getContext(), sumList);
            listView.setAdapter(conductAdapter);
        } else {
            conductAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取当前数据的容量
     */
    public int getCurrentCount() {
        // The adapter count, or 0 before setData or fail has created the adapter.
        return conductAdapter == null ? 0 : conductAdapter.getCount();
    }

    /**
     * 设置接单
     */
    public void setReceipt() {
        // Forwards to the adapter, which exists only after setData or fail has run.
        conductAdapter.setReceipt();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the next response as a refresh, so data loaded after returning replaces the list.
        updateFlag = "refresh";
    }

    @Override
    public void onRefresh() {
        updateFlag = "refresh";
        listView.setPullLoadEnable(true);
        ((MaintenanceRecordActivity) getActivity()).loadConduct(1, sumList.size() > limit ? sumList.size() : limit);
    }

    @Override
    public void onLoadMore() {
        updateFlag = "loadMore";
        // Advanced before the request and stepped back in fail if the request does not succeed.
        page++;
        LogUtil.i(TAG, "page==" + page);
        ((MaintenanceRecordActivity) getActivity()).loadConduct(page, limit);
    }

    /**
     * 请求失败
     */
    public void fail(int code) {
        listView.stopRefresh();
        listView.stopLoadMore();
        if (isToLogin(code)) {
            if (updateFlag.equals("loadMore")) {
                // Undoes the increment from onLoadMore so the same page is requested again next
                // time.
                page--;
            }
            if (conductAdapter == null) {
                conductAdapter = new ConductAdapter(getContext(), sumList);
                listView.setAdapter(conductAdapter);
            }
            // Code 6 means no more data. During load-more, paging is turned off. On refresh, any
            // held rows are cleared and the empty view is shown, since nothing is in progress any
            // more.
            if (code == 6) {
                //没有数据了
                if (updateFlag.equals("loadMore")) {
                    LogUtil.i(TAG, "没有更多数据==" + page);
                    ToastUtil.showMsg("没有更多数据");
                    listView.setPullLoadEnable(false);
                } else {
                    sumList.clear();
                    conductAdapter.notifyDataSetChanged();
                    noDataRel.setVisibility(View.VISIBLE);
                }
            } else {
                if (sumList.size() == 0) {
                    noDataRel.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Otherwise a "main_finish" broadcast is sent and the host activity is finished.
            Intent mIntent = new Intent("main_finish");
            getActivity().sendBroadcast(mIntent);
            getActivity().finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 8000 reloads the current page with the current limit.
        if (resultCode == 8000) {
            //刷新界面
            ((MaintenanceRecordActivity) getActivity()).loadConduct(page, limit);
        }
    }
}
