/*
 * Stand-in for haibin CalendarView (com.haibin.calendarview): the box a layout puts around the
 * CalendarView, written from this app's callers (common.view.custom.CustomCalendar only shows and
 * hides it). Children stack vertically.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
