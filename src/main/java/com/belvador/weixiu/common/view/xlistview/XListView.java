/*
 * Adds pull-down refresh and load-more to a ListView. init inserts a header whose outer height
 * starts at 0 and grows as the finger drags down at the top of the list. It also builds a footer,
 * which setAdapter attaches once. onTouchEvent moves the header through pulling,
 * release-to-refresh and refreshing, and the refreshing state calls onRefresh. The footer calls
 * onLoadMore when it is clicked or when scrolling stops on the last row. The owner must call
 * stopRefresh or stopLoadMore when its data arrives, because until then the refreshing and loading
 * flags block any new trigger.
 */
package com.belvador.weixiu.common.view.xlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的ListView
 * 自带的头部是列表的第0项，调用方的头部和数据从第1项开始。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Raw screen Y of the previous touch event. The value -1 means no gesture is being tracked,
     * and the next event seeds it.
     */
    private float mLastY = -1;
    private IXListViewListener mListViewListener;

    // 头部：外层高度随手指变化，内层固定高度
    private LinearLayout mHeaderView;
    private TextView mHeaderHintTv;
    private TextView mHeaderTimeTv;
    /**
     * Height of the inner header content in pixels (60dp). It is also the height the header must
     * exceed on release to start a refresh, and the height held while refreshing.
     */
    private int mHeaderHeight;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;

    // 底部：点击或滑到底部时加载更多
    private LinearLayout mFooterView;
    private TextView mFooterHintTv;
    private boolean mEnablePullLoad = false;
    private boolean mPullLoading = false;
    /**
     * Makes setAdapter add the footer only on its first call.
     */
    private boolean mIsFooterReady = false;

    /**
     * 下拉超过头部高度后松手即刷新
     */
    private final static float OFFSET_RADIO = 1.8f;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Registers through super so this view receives onScrollStateChanged for load-more.
        super.setOnScrollListener(this);
        float density = getResources().getDisplayMetrics().density;
        // 60dp converted to pixels; at density 3 this gives 180.
        mHeaderHeight = (int) (60 * density);

        mHeaderView = new LinearLayout(context);
        mHeaderView.setOrientation(LinearLayout.VERTICAL);
        mHeaderView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        // The header starts collapsed at height 0, and only this outer height changes later.
        // BOTTOM gravity keeps the inner content next to the list rows as it is revealed.
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        LinearLayout headerContent = new LinearLayout(context);
        headerContent.setOrientation(LinearLayout.VERTICAL);
        headerContent.setGravity(Gravity.CENTER);
        mHeaderHintTv = new TextView(context);
        mHeaderHintTv.setTextColor(Color.GRAY);
        mHeaderHintTv.setText("下拉刷新");
        mHeaderTimeTv = new TextView(context);
        mHeaderTimeTv.setTextColor(Color.GRAY);
        mHeaderTimeTv.setTextSize(12);
        headerContent.addView(mHeaderHintTv);
        headerContent.addView(mHeaderTimeTv);
        // The inner content keeps the fixed height mHeaderHeight, so its text is not squeezed
        // while the outer view is shorter.
        mHeaderView.addView(headerContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeaderHeight));
        // Added in init, before any header the caller adds, so it always sits at list position 0.
        addHeaderView(mHeaderView);

        mFooterView = new LinearLayout(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterHintTv = new TextView(context);
        mFooterHintTv.setTextColor(Color.GRAY);
        mFooterHintTv.setText("查看更多");
        mFooterView.addView(mFooterHintTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (48 * density)));
        mFooterHintTv.setGravity(Gravity.CENTER);
        // The footer text stays hidden until setPullLoadEnable(true) shows it.
        mFooterHintTv.setVisibility(View.GONE);
        // Clicks go through startLoadMore, which ignores them while load-more is disabled or
        // already running.
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底部只加一次，且放在调用方的底部之后
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(mFooterView);
        }
        super.setAdapter(adapter);
    }

    /**
     * 是否可以下拉刷新
     */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // Disabling also ends any refresh in progress and collapses the header.
        if (!enable) {
            mPullRefreshing = false;
            setHeaderHeight(0);
        }
    }

    /**
     * 是否可以上拉加载更多
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Disabling hides the footer text and makes the footer unclickable. Enabling restores the
        // default text, which replaces any loading label still showing.
        if (!enable) {
            mPullLoading = false;
            mFooterHintTv.setVisibility(View.GONE);
            mFooterView.setClickable(false);
        } else {
            mFooterHintTv.setText("查看更多");
            mFooterHintTv.setVisibility(View.VISIBLE);
            mFooterView.setClickable(true);
        }
    }

    /**
     * 结束刷新，收起头部
     */
    public void stopRefresh() {
        // Does nothing unless a refresh is running, so calling it while idle changes nothing.
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderHintTv.setText("下拉刷新");
            setHeaderHeight(0);
        }
    }

    /**
     * 结束加载更多
     */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterHintTv.setText("查看更多");
        }
    }

    /**
     * 设置上次刷新时间
     */
    public void setRefreshTime(String time) {
        mHeaderTimeTv.setText(time);
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        // Negative heights from an upward drag are clamped to 0.
        lp.height = Math.max(height, 0);
        mHeaderView.setLayoutParams(lp);
    }

    private void startLoadMore() {
        // The early return means a click and a scroll stop arriving together trigger onLoadMore
        // only once.
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterHintTv.setText("正在加载...");
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds mLastY when an event arrives without a preceding down event having set it.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture restarts tracking from the down position.
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Distance moved since the last event; it is positive when the finger moves down.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                int visibleHeight = mHeaderView.getLayoutParams().height;
                // The header changes only while refresh is enabled and idle, the first row is
                // showing, and either the header is already open or the finger is moving down.
                // Each move adds deltaY / 1.8 to the height, so a 90px drag grows the header by
                // 50px, and with a 60px threshold the finger must travel more than 108px.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (visibleHeight > 0 || deltaY > 0)) {
                    // 在顶部下拉，头部跟着变高
                    setHeaderHeight((int) (visibleHeight + deltaY / OFFSET_RADIO));
                    // The hint switches to release-to-refresh once the header is taller than
                    // mHeaderHeight.
                    mHeaderHintTv.setText(mHeaderView.getLayoutParams().height > mHeaderHeight ? "松开刷新数据" : "下拉刷新");
                    // Keeps the list pinned at its first row while the header resizes.
                    setSelection(0);
                }
                break;
            // Up, cancel and any other action end the gesture. The header then either settles at
            // mHeaderHeight and onRefresh is called, or collapses to 0.
            default:
                mLastY = -1;
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0) {
                    if (mHeaderView.getLayoutParams().height > mHeaderHeight) {
                        mPullRefreshing = true;
                        mHeaderHintTv.setText("正在刷新...");
                        setHeaderHeight(mHeaderHeight);
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        // The event is always passed on, so normal list scrolling and item clicks keep working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 用户滑到底部时加载更多
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            // getCount includes the built-in header and footer, so this fires when the footer row
            // is on screen as scrolling stops.
            startLoadMore();
        }
    }

    /**
     * Required by OnScrollListener; nothing is done on each scroll frame.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * 刷新和加载更多的回调
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
