/*
 * Stand-in for haibin CalendarView (com.haibin.calendarview): one month of day cells, weeks
 * starting on Sunday, with paging by month and a tap to select a day, written from this app's
 * callers (common.view.custom.CustomCalendar, centre.activity.MyIncomeActivity). Plain views built
 * in code.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Draws only a 6-by-7 grid of the shown month's day numbers. The library also draws a bar of
 * weekday names above the grid and fills the spare cells with the neighbouring months' days, which
 * stay blank and unclickable here.
 */
public class CalendarView extends LinearLayout {
    private static final int ROWS = 6;
    private static final int COLUMNS = 7;

    private final TextView[] mCells = new TextView[ROWS * COLUMNS];
    /**
     * 正在显示的年月，月为 1 到 12
     */
    private int mShowYear;
    private int mShowMonth;
    private Calendar mSelected;
    private OnYearChangeListener mYearChangeListener;
    private OnMonthChangeListener mMonthChangeListener;
    private OnCalendarInterceptListener mInterceptListener;
    private OnCalendarSelectListener mSelectListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int rowHeight = (int) (40 * getResources().getDisplayMetrics().density);
        for (int row = 0; row < ROWS; row++) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(HORIZONTAL);
            for (int column = 0; column < COLUMNS; column++) {
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setOnClickListener(mCellClick);
                line.addView(cell, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                mCells[row * COLUMNS + column] = cell;
            }
            addView(line, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        }
        mShowYear = getCurYear();
        mShowMonth = getCurMonth();
        drawMonth();
    }

    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    public int getCurDay() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
    }

    /**
     * 翻到这一天所在的月并选中这一天（通知选择监听，isClick 为 false）；不存在的日期不处理
     */
    public void scrollToCalendar(int year, int month, int day) {
        if (month < 1 || month > 12 || day < 1 || day > daysOfMonth(year, month)) {
            return;
        }
        showMonth(year, month);
        mSelected = new Calendar(year, month, day);
        drawMonth();
        if (mSelectListener != null) {
            mSelectListener.onCalendarSelect(mSelected, false);
        }
    }

    /**
     * 上一个月
     */
    public void scrollToPre() {
        if (mShowMonth == 1) {
            showMonth(mShowYear - 1, 12);
        } else {
            showMonth(mShowYear, mShowMonth - 1);
        }
        drawMonth();
    }

    /**
     * 下一个月
     */
    public void scrollToNext() {
        if (mShowMonth == 12) {
            showMonth(mShowYear + 1, 1);
        } else {
            showMonth(mShowYear, mShowMonth + 1);
        }
        drawMonth();
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        mYearChangeListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    /**
     * 设置后立即重画，被拦截的日期显示为灰色
     */
    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        mInterceptListener = listener;
        drawMonth();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
    }

    /**
     * 换到另一个月时先通知年份变化（跨年时），再通知月份变化
     */
    private void showMonth(int year, int month) {
        if (year == mShowYear && month == mShowMonth) {
            return;
        }
        boolean yearChanged = year != mShowYear;
        mShowYear = year;
        mShowMonth = month;
        if (yearChanged && mYearChangeListener != null) {
            mYearChangeListener.onYearChange(year);
        }
        if (mMonthChangeListener != null) {
            mMonthChangeListener.onMonthChange(year, month);
        }
    }

    private static int daysOfMonth(int year, int month) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    private void drawMonth() {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(mShowYear, mShowMonth - 1, 1);
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int days = daysOfMonth(mShowYear, mShowMonth);
        boolean thisMonth = mShowYear == getCurYear() && mShowMonth == getCurMonth();
        int today = getCurDay();
        for (int i = 0; i < mCells.length; i++) {
            TextView cell = mCells[i];
            int day = i - offset + 1;
            if (day < 1 || day > days) {
                cell.setText("");
                cell.setTag(null);
                cell.setClickable(false);
                cell.setBackgroundColor(Color.TRANSPARENT);
                continue;
            }
            Calendar calendar = new Calendar(mShowYear, mShowMonth, day);
            boolean selected = mSelected != null && mSelected.getYear() == mShowYear
                    && mSelected.getMonth() == mShowMonth && mSelected.getDay() == day;
            boolean intercepted = mInterceptListener != null && mInterceptListener.onCalendarIntercept(calendar);
            cell.setText(String.valueOf(day));
            cell.setTag(calendar);
            cell.setClickable(true);
            cell.setTypeface(null, thisMonth && day == today ? Typeface.BOLD : Typeface.NORMAL);
            cell.setTextColor(selected ? Color.WHITE : intercepted ? Color.LTGRAY : Color.DKGRAY);
            cell.setBackgroundColor(selected ? Color.rgb(0xFF, 0x6A, 0x00) : Color.TRANSPARENT);
        }
    }

    /**
     * 点击某天：被拦截时通知拦截监听，否则选中它并通知选择监听（isClick 为 true）
     */
    private final OnClickListener mCellClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Calendar calendar = (Calendar) v.getTag();
            if (calendar == null) {
                return;
            }
            if (mInterceptListener != null && mInterceptListener.onCalendarIntercept(calendar)) {
                mInterceptListener.onCalendarInterceptClick(calendar, true);
                return;
            }
            mSelected = calendar;
            drawMonth();
            if (mSelectListener != null) {
                mSelectListener.onCalendarSelect(calendar, true);
            }
        }
    };

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarInterceptListener {
        /**
         * @return true 表示这一天不能选
         */
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    /**
     * onCalendarOutOfRange 只在日期超出可选范围时调用；此替代品不设范围，所以不会调用
     */
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }
}
