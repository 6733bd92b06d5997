/*
 * Stand-in for haibin CalendarView (com.haibin.calendarview): one day of the calendar, written from
 * this app's callers (common.view.custom.CustomCalendar, centre.activity.MyIncomeActivity).
 */
package com.haibin.calendarview;

public class Calendar {
    private final int year;
    /**
     * 1 到 12
     */
    private final int month;
    private final int day;

    Calendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /**
     * 此替代品不给日期加标记，所以总是 false
     */
    public boolean hasScheme() {
        return false;
    }
}
