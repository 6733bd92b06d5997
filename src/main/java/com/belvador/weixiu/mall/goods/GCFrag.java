/*
 * Shows a paged list of goods reviews in a SuperRecyclerView. The first time the fragment becomes
 * visible, refresh clears the adapter and requests page 1 of 10 for the goods id stored in
 * preferences. When the list nears its end, onMoreAsked calls loadMore, which asks for the next
 * page only while the server's total is larger than the rows shown. getResult parses each reply of
 * type 201, appends its rows and stores the total that loadMore checks. A touch listener posts
 * EventBus events so the enclosing detail screen can decide whether to take over scrolling when
 * the list is at its top.
 */
package com.belvador.weixiu.mall.goods;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.belvador.weixiu.R;
import com.belvador.weixiu.base.BaseFragment;
import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.common.bean.EventBean;
import com.belvador.weixiu.common.interfaces.ItemMultClickListener;
import com.belvador.weixiu.mall.adapter.GoodReviewsRvAdapter;
import com.belvador.weixiu.mall.bean.GoodsReviewBean;
import com.belvador.weixiu.utils.LogsUtil;
import com.belvador.weixiu.utils.PreferenceUtil;
import com.belvador.weixiu.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

//商品评论
public class GCFrag extends BaseFragment implements  SwipeRefreshLayout.OnRefreshListener, OnMoreListener {
    @BindView(R.id.base_rv)
    SuperRecyclerView base_rv;

    private View view;
    private Context mContext;
    private LinearLayoutManager linerLayoutManager;
    private GoodReviewsRvAdapter rvAdapter;
    /**
     * The adapter is built with this list. getResult then reassigns the field to each reply's
     * rows, so after a reply it holds only the latest page.
     */
    private List<GoodsReviewBean.DataEntity.DatasEntity> datasEntities = new ArrayList<>();
    private Boolean isFirst = true;
    /**
     * Total number of reviews reported by the server. It stays 0 until the first reply arrives, so
     * loadMore requests nothing before then.
     */
    private int mTotalRecord = 0;
    /**
     * Page number counted from 1. refresh resets it, and loadMore increments it before each
     * request.
     */
    private int mPage = 1;
    private int mSize = 10;
    private int count = 0;
    private String goods_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_base_rv, container, false);
        mContext = getActivity();
        ButterKnife.bind(this, view);

        setLinearLayoutRecyclerView();
        return view;
    }

    /**
     * 线性布局列表
     */
    private void setLinearLayoutRecyclerView() {
        rvAdapter = new GoodReviewsRvAdapter(mContext, datasEntities);
        linerLayoutManager = new LinearLayoutManager(mContext);
        base_rv.setLayoutManager(linerLayoutManager);
        // 设置为垂直布局，这也是默认的
        linerLayoutManager.setOrientation(OrientationHelper.VERTICAL);

        rvAdapter.setItemClickListener(new ItemMultClickListener() {
            @Override
            public void onItemClick(View view, int postion) {

            }

            @Override
            public void onItemSubViewClick(int choice, int postion) {

            }
        });
        // 设置MoreListener
        base_rv.setupMoreListener(this, 1);
        //隐藏加载メッセージ
        base_rv.hideMoreProgress();


        base_rv.setAdapter(rvAdapter);

        //监听加载数据滑动
        LogsUtil.normal("GCFrag.base_rv.setOnScrollChangeListener");
        // Touches are watched rather than scroll callbacks so that the top check runs during each
        // gesture.
        base_rv.setOnTouchListener(new View.OnTouchListener() {
            private Boolean isSend = true;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // ACTION_DOWN re-arms isSend, which is a field of this listener, so
                    // EVENT_ENABLE_ROLL goes out at most once per touch gesture, however many move
                    // events arrive at the top.
                    isSend = true;
                }
                try {
                    // On an empty list the position is NO_POSITION (-1) and findViewByPosition
                    // gives null. getHeight then throws, and the catch swallows it, so no events
                    // are posted while the list is empty.
                    int position = linerLayoutManager.findFirstVisibleItemPosition();
                    View firstVisiableChildView = linerLayoutManager.findViewByPosition(position);
                    int itemHeight = firstVisiableChildView.getHeight();
                    // This estimates the scroll offset by assuming every item has the same height.
                    // For example, position 2, height 150 and top -40 give 2*150 - (-40) = 340. At
                    // the very top, position and top are both 0, which gives 0.
                    int distance = (position) * itemHeight - firstVisiableChildView.getTop();
                    LogsUtil.error("距离=>" + distance + ",getAction=" + event.getAction());
                    //通过EventBus 传递消息给销售详情界面，让他可以拦截
                    EventBus.getDefault().post(new EventBean("EVENT_ENABLE_DISTANCE"));
                    if (distance == 0 && isSend ) {
                        isSend = false;
                        EventBus.getDefault().post(new EventBean("EVENT_ENABLE_ROLL"));
                        LogsUtil.normal("一次按下，只发一次:" + isSend);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Returning false leaves the event unconsumed, so the list still scrolls normally.
                return false;
            }
        });

    }


    /**
     *加载
     */
    private void loadMore() {
        // For example, a total of 25 with 20 rows shown fetches page 3. With 25 rows shown, the
        // progress indicator is hidden instead.
        if (mTotalRecord > rvAdapter.getItemCount()) {
            mPage++;
            // The goods id is read again on each request, so paging follows whichever goods id is
            // currently stored.
            goods_id = PreferenceUtil.getGoodsIDPreference(mContext, Constant.CONFIG_PREFERENCE_GOODS_ID);
                getGoodsREviewApi("" + mPage, "" + mSize, "" + goods_id);
        } else {
            //隐藏加载メッセージ
            base_rv.hideMoreProgress();
        }
    }

    /**
     *刷新
     */
    private void refresh() {
        mPage = 1;
        mSize = 10;
        // Clearing before the request keeps page 1 from being appended after old rows.
        rvAdapter.clearAll();
        goods_id = PreferenceUtil.getGoodsIDPreference(mContext, Constant.CONFIG_PREFERENCE_GOODS_ID);
            getGoodsREviewApi("" + mPage, "" + mSize, "" + goods_id);
    }
    /***************************************************************************
     * 加载监听
     */
    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // The counts SuperRecyclerView passes in are not used; loadMore decides from mTotalRecord
        // and the adapter size.
        loadMore();
    }


    /**
     * 刷新监听
     */
    @Override
    public void onRefresh() {
        refresh();
    }



    /**
     * 首次可见时刷新数据
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // isFirst makes the first load happen once, on first visibility. Later visibility
            // changes do not reload.
            if (isFirst) {
                isFirst = false;
                refresh();

            } else {

            }

        } else {

        }
    }

    /**
     * 初始化view的各控件
     */
    @Override
    public void initView() {

    }

    /**
     *接口返回
     */
    @Override
    public void getResult(String result, int type) {
        super.getResult(result, type);
        // Every literal "{}" in the reply is replaced with an empty string literal before parsing.
        // For example, "img":{} becomes "img":"", so an empty object reaches Gson as an empty
        // string.
        String result1 = result.replace("{}", "\"\"");
        if (type == 201) {
            try {
                Gson gson = new Gson();

                GoodsReviewBean data = gson.fromJson(result1, GoodsReviewBean.class);
                if (data != null) {

                        // Each page's rows are appended to the adapter, so pages accumulate until
                        // refresh clears it.
                        datasEntities = data.getData().getDatas();

                            rvAdapter.addAll(datasEntities);
                           // The total is updated after the rows are added, so the next loadMore
                           // compares the new total against the grown item count.
                           mTotalRecord =  data.getData().getTotalRecord();
                } else {
                    ToastUtil.DisplayToast(mContext, "数据解析异常!");
                }

            } catch (Exception e) {
                ToastUtil.DisplayToast(mContext, "返回内容异常!");
                e.printStackTrace();
            }


        }
    }


    /***************************************************************************
     *消息事件
     */
    public void onEventMainThread(EventBean mEvent) {
        if (mEvent.getAction().equals("EVENT_GET_DATA")) {
        }

    }


    /**
     *Fragment 销毁
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

}
