/*
 * Measures the grid with an AT_MOST height limit so large that every row is laid out. Inside a
 * ScrollView it then takes its full content height and does not scroll on its own.
 */
package com.belvador.weixiu.common.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的GridView，放在ScrollView中时显示全部条目
 */
public class ForbidScrollGridView extends GridView {

    public ForbidScrollGridView(Context context) {
        super(context);
    }

    public ForbidScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForbidScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec keeps its mode in the top two bits, so its size must fit in 30 bits.
        // Integer.MAX_VALUE >> 2 is the largest size that fits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
