/*
 * Lists finished repair records in a pull-to-refresh XListView whose data is fetched by the
 * hosting MaintenanceRecordActivity. The fragment asks the activity for a page through
 * loadComplete, and results come back through setData or fail. How they are handled depends on
 * updateFlag, which is set to "refresh" or "loadMore" just before each request. Rows are kept in
 * sumList, the same list the adapter reads, so notifyDataSetChanged is enough to show new rows.
 */
package com.belvador.weixiu.centre.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvador.weixiu.R;
import com.belvador.weixiu.base.BaseFragment;
import com.belvador.weixiu.centre.activity.MaintenanceRecordActivity;
import com.belvador.weixiu.centre.adapter.CompleteAdapter;
import com.belvador.weixiu.centre.bean.MaintenanceRecordBean;
import com.belvador.weixiu.common.view.xlistview.XListView;
import com.belvador.weixiu.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 已完成的维修记录界面
 */
public class CompleteFragment extends BaseFragment implements XListView.IXListViewListener {
    private View rootView;
    private XListView listView;
    private CompleteAdapter completeAdapter;

    /**
     * page is the last page requested; limit is the page size.
     */
    public int page = 1;
    public int limit = 10;
    /**
     * Decides in setData whether to replace or append, and in fail whether to roll page back.
     */
    public String updateFlag = "";
    public List<MaintenanceRecordBean> sumList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_complete, null);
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
        noDataTv.setText(getString(R.string.no_complete));
        // The base fragment's empty-data view is added as a list header and shown through
        // noDataRel.
        listView.addHeaderView(noDataView);
    }

    private void setListener() {
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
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
        if (completeAdapter == null) {
            // The adapter is built once over sumList and keeps that list, so later calls only
            // notify.
            completeAdapter = new CompleteAdapter(getContext(), sumList);
            listView.setAdapter(completeAdapter);
        } else {
            completeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取当前数据的容量
     */
    public int getCurrentCount() {
        // The adapter count, or 0 before setData or fail has created the adapter.
        return completeAdapter == null ? 0 : completeAdapter.getCount();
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
        ((MaintenanceRecordActivity) getActivity()).loadComplete(1, sumList.size() > limit ? sumList.size() : limit);
    }

    @Override
    public void onLoadMore() {
        updateFlag = "loadMore";
        // Advanced before the request and stepped back in fail if the request does not succeed.
        page++;
        ((MaintenanceRecordActivity) getActivity()).loadComplete(page, limit);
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
            if (completeAdapter == null) {
                completeAdapter = new CompleteAdapter(getContext(), sumList);
                listView.setAdapter(completeAdapter);
            }
            // Code 6 means no more data. During load-more, further paging is turned off. On
            // refresh, the empty view appears only if no rows are held.
            if (code == 6) {
                //没有数据了
                if (updateFlag.equals("loadMore")) {
                    ToastUtil.showMsg("没有更多数据");
                    listView.setPullLoadEnable(false);
                } else {
                    if (sumList.size() == 0) {
                        noDataRel.setVisibility(View.VISIBLE);
                    }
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

}
