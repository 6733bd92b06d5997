/*
 * Reuses the year grid for months. Each cell shows the number followed by 月, and a tap sends that
 * month to customCalendar.selectDate instead of selectMonth.
 */
package com.belvador.weixiu.common.adapter;

import android.content.Context;

import com.belvador.weixiu.common.view.custom.CustomCalendar;

import java.util.List;

/**
 * 日历的月份表格，点击月份后回到该月的日历
 */
public class CalendarMonthAdapter extends CalendarYearAdapter {

    public CalendarMonthAdapter(CustomCalendar customCalendar, Context context, List<Integer> list) {
        super(customCalendar, context, list);
    }

    @Override
    protected String getText(int month) {
        return month + "月";
    }

    @Override
    protected void onSelect(int month) {
        customCalendar.selectDate(month);
    }
}
