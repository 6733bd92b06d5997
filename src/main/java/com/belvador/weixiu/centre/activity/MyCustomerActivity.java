/*
 * Shows the user's customers as a paged list with pull-to-refresh and load-more. Each load sends
 * pageIndex and pageSize through the presenter, which answers with myCustomerResult or failResult.
 * updateFlag records which gesture started the pending request, so the callbacks know whether to
 * replace the list, append to it or undo a page step. sumList holds every page loaded so far and
 * is the list the adapter reads, which is created on the first callback of either kind.
 */
package com.belvador.weixiu.centre.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvador.weixiu.R;
import com.belvador.weixiu.base.MVPBaseActivity;
import com.belvador.weixiu.centre.adapter.MyCustomerAdaper;
import com.belvador.weixiu.centre.bean.MyCustomerBean;
import com.belvador.weixiu.centre.contract.MyCustomerContract;
import com.belvador.weixiu.centre.presenter.MyCustomerPresenter;
import com.belvador.weixiu.common.view.xlistview.XListView;

import io.reactivex.ObservableTransformer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCustomerActivity extends MVPBaseActivity<MyCustomerContract.View, MyCustomerContract.Presenter> implements XListView.IXListViewListener, MyCustomerContract.View {
    private TextView titleTv;
    private XListView listView;
    private MyCustomerAdaper myCustomerAdaper;
    /**
     * This same instance is given to the adapter. Rows are added or cleared in place and then
     * notifyDataSetChanged is called, so assigning a new list here would leave the adapter showing
     * stale data.
     */
    private List<MyCustomerBean> sumList=new ArrayList<>();
    /**
     * 6 marks the first load, 0 a refresh and 1 a load-more. Only 0 clears the list on success,
     * and only 1 rolls page back on failure.
     */
    private int updateFlag=6;
    private int page=1;
    private int limit=10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_customer);
        init();
        setListener();
        if(checkNetWork()){
            loadData(page,limit);
        }
    }

    private void init(){
        titleTv=findViewById(R.id.title_tv);
        listView=findViewById(R.id.listview);
        // The base class's no-data view goes in as a list header and stays hidden until a failure
        // leaves the list empty.
        listView.addHeaderView(noDataView);
        noDataRel.setVisibility(View.GONE);
        noDataTv.setText("暂无客户");
        titleTv.setText("我的客户");

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        // The refresh-time label starts at the moment the screen was created.
        listView.setRefreshTime("" + sdf.format(date));

        listView.setPullLoadEnable(true);//上拉加载
        listView.setPullRefreshEnable(true);//下拉刷新
    }

    private void setListener(){
        listView.setXListViewListener(this);
    }

    private void loadData(int pageIndex,int pageSize){
        Map<String,String> map=new HashMap<>();
        map.put("pageIndex",String.valueOf(pageIndex));
        map.put("pageSize",String.valueOf(pageSize));
        getPresenter().myCustomer(map,false,true);
    }

    @Override
    public void onRefresh() {
        if(checkNetWork()){
            updateFlag=0;
            // Refresh asks for page index 0 (the first page) and starts the load-more counter over.
            page=1;
            loadData(0,limit);
        }
    }

    @Override
    public void onLoadMore() {
        if(checkNetWork()){
            updateFlag=1;
            // The page is advanced before the request. For example, after page 1, load-more asks
            // for page 2, and a failure sets it back to 1.
            page++;
            loadData(page,limit);
        }
    }

    @Override
    public void myCustomerResult(List<MyCustomerBean> myCustomerBeans) {
        dismissLoadView();
        listView.stopRefresh();
        listView.stopLoadMore();
        // A refresh replaces the rows, while the first load and load-more append to them.
        if(updateFlag==0){
            sumList.clear();
        }
        noDataRel.setVisibility(View.GONE);
        sumList.addAll(myCustomerBeans);
        // The adapter is built on the first result and bound to sumList. Later results only notify
        // it of the change.
        if(myCustomerAdaper==null){
            myCustomerAdaper=new MyCustomerAdaper(MyCustomerActivity.this,sumList);
            listView.setAdapter(myCustomerAdaper);
        }else {
            myCustomerAdaper.notifyDataSetChanged();
        }
    }

    @Override
    public void failResult(int code) {
        dismissLoadView();
        listView.stopLoadMore();
        listView.stopRefresh();
        // This undoes the increment from onLoadMore, so the next load-more asks for the same page
        // again.
        if(updateFlag==1){
            page--;
        }
        // An adapter is set even when the first request fails, so the list and its header empty
        // view still display.
        if(myCustomerAdaper==null){
            myCustomerAdaper=new MyCustomerAdaper(MyCustomerActivity.this,sumList);
            listView.setAdapter(myCustomerAdaper);
        }
        // When isToLogin is true the empty view is shown if no customer is listed. Otherwise the
        // screen is closed.
        if (isToLogin(code)){
            noDataRel.setVisibility(sumList.isEmpty()?View.VISIBLE:View.GONE);
            switch (code) {
                case 2008:
                    switch (updateFlag){
                        default:
                            break;
                    }
                    break;
            }
        }else {
            finish();
        }
    }

    @Override
    public MyCustomerContract.Presenter createPresenter() {
        // The presenter gets this activity as its view, and its results come back through
        // myCustomerResult and failResult.
        return new MyCustomerPresenter(this);
    }

    @Override
    public MyCustomerContract.View createView() {
        return this;
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Hands the base class's lifecycle transformer to the presenter, so its observables are
        // tied to this activity's lifecycle.
        return bindToLifecycle();
    }
}
