/*
 * Extends NestedScrollView to report every scroll position change to one optional listener.
 * onScrollChanged first lets the parent update, then passes the new and old offsets unchanged to
 * the registered ScrollInterface. Setting a listener replaces the previous one, and passing null
 * stops the callbacks.
 */
package com.belvador.weixiu.common.view.custom;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * 可监听滑动的NestedScrollView
 */
public class HeadNestedScrollView extends NestedScrollView {

    private ScrollInterface scrollInterface;

    public HeadNestedScrollView(Context context) {
        super(context);
    }

    public HeadNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollInterface != null) {
            scrollInterface.onSChanged(l, t, oldl, oldt);
        }
    }

    public void setOnCustomScroolChangeListener(ScrollInterface scrollInterface) {
        this.scrollInterface = scrollInterface;
    }

    public interface ScrollInterface {
        /**
         * l and t are the new horizontal and vertical scroll offsets in pixels; oldl and oldt are
         * the previous ones.
         */
        void onSChanged(int l, int t, int oldl, int oldt);
    }
}
