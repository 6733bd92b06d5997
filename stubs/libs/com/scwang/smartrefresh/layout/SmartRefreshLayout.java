/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout): a layout around one
 * list that calls the refresh listener on a pull down while the list is at its top and the load
 * more listener on a pull up while it is at its end, written from this app's callers (the screens
 * listed in api.RefreshLayout). Plain views: the header and footer are text rows built in code.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int STATE_NONE = 0;
    private static final int STATE_PULL_DOWN = 1;
    private static final int STATE_PULL_UP = 2;
    private static final int STATE_REFRESHING = 3;
    private static final int STATE_LOADING = 4;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final TextView mHeader;
    private final TextView mFooter;
    private final int mTouchSlop;
    /**
     * 拉过这个距离松手才刷新或加载，也是头部和底部的高度
     */
    private final int mTriggerDistance;
    private boolean mEnableHeaderTranslationContent = true;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private int mState = STATE_NONE;
    private float mDownY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
        mHeader = newIndicator(Gravity.TOP);
        mFooter = newIndicator(Gravity.BOTTOM);
    }

    private TextView newIndicator(int gravity) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, mTriggerDistance, gravity));
        return view;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    @Override
    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
    }

    @Override
    public void finishRefresh(int delayed) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == STATE_REFRESHING) {
                    reset();
                }
            }
        }, delayed);
    }

    @Override
    public void finishLoadmore(int delayed) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == STATE_LOADING) {
                    reset();
                }
            }
        }, delayed);
    }

    @Override
    public void setEnableHeaderTranslationContent(boolean enabled) {
        mEnableHeaderTranslationContent = enabled;
    }

    /**
     * 包住的列表：头部和底部以外的第一个子控件
     */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                super.dispatchTouchEvent(ev);
                // 子控件不处理按下时也要收到后面的移动
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (mState == STATE_NONE) {
                    View content = getContent();
                    // Loading starts only from a pull up made while the list is at its end. By
                    // default the library also loads more by itself once the list is scrolled to
                    // its end.
                    if (dy > mTouchSlop && mRefreshListener != null && content != null && !content.canScrollVertically(-1)) {
                        mState = STATE_PULL_DOWN;
                    } else if (dy < -mTouchSlop && mLoadmoreListener != null && content != null && !content.canScrollVertically(1)) {
                        mState = STATE_PULL_UP;
                    } else {
                        return super.dispatchTouchEvent(ev);
                    }
                    // 从这里起手势归本控件，子控件收到取消
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mState == STATE_PULL_DOWN) {
                    // The header and the list follow the finger one to one, and on release they
                    // jump straight to their place. The library damps the drag and animates the
                    // return.
                    pullDown(Math.max(0, dy));
                    return true;
                } else if (mState == STATE_PULL_UP) {
                    pullUp(Math.max(0, -dy));
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float distance = ev.getY() - mDownY;
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (mState == STATE_PULL_DOWN) {
                    if (released && distance >= mTriggerDistance) {
                        startRefresh();
                    } else {
                        reset();
                    }
                    return true;
                } else if (mState == STATE_PULL_UP) {
                    if (released && -distance >= mTriggerDistance) {
                        startLoadmore();
                    } else {
                        reset();
                    }
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            default:
                return super.dispatchTouchEvent(ev);
        }
    }

    private void pullDown(float offset) {
        mHeader.setVisibility(VISIBLE);
        mHeader.bringToFront();
        mHeader.setText(offset >= mTriggerDistance ? "释放立即刷新" : "下拉可以刷新");
        mHeader.setTranslationY(Math.min(offset, mTriggerDistance) - mTriggerDistance);
        // Only the pull down obeys setEnableHeaderTranslationContent. A pull up always moves the
        // list, as the library's footer does by default.
        if (mEnableHeaderTranslationContent) {
            getContent().setTranslationY(offset);
        }
    }

    private void pullUp(float offset) {
        mFooter.setVisibility(VISIBLE);
        mFooter.bringToFront();
        mFooter.setText(offset >= mTriggerDistance ? "释放立即加载" : "上拉加载更多");
        mFooter.setTranslationY(mTriggerDistance - Math.min(offset, mTriggerDistance));
        getContent().setTranslationY(-offset);
    }

    private void startRefresh() {
        mState = STATE_REFRESHING;
        mHeader.setText("正在刷新...");
        mHeader.setTranslationY(0);
        getContent().setTranslationY(mEnableHeaderTranslationContent ? mTriggerDistance : 0);
        mRefreshListener.onRefresh(this);
    }

    private void startLoadmore() {
        mState = STATE_LOADING;
        mFooter.setText("正在加载...");
        mFooter.setTranslationY(0);
        getContent().setTranslationY(-mTriggerDistance);
        mLoadmoreListener.onLoadmore(this);
    }

    private void reset() {
        mState = STATE_NONE;
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
        View content = getContent();
        if (content != null) {
            content.setTranslationY(0);
        }
    }
}
