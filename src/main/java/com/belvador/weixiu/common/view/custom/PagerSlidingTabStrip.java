/*
 * Subclasses the astuetz PagerSlidingTabStrip under the same simple name and only forwards its
 * three constructors, so layouts can name it from this package while all tab behaviour comes from
 * the library.
 */
package com.belvador.weixiu.common.view.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ViewPager的标签栏
 */
public class PagerSlidingTabStrip extends com.astuetz.PagerSlidingTabStrip {

    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
