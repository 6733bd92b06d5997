/*
 * Date picker built from three wheels, for years from START_YEAR to the current year, for months
 * and for days. It opens on today's date. Turning the year or month wheel rebuilds the day wheel
 * so it holds exactly the days of that month and keeps the chosen day where possible. getTime
 * reads the three wheel positions back as a yyyy-MM-dd string.
 */
package com.belvador.weixiu.common.view.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvador.weixiu.R;
import com.lljjcoder.wheel.OnWheelChangedListener;
import com.lljjcoder.wheel.WheelView;
import com.lljjcoder.wheel.adapters.ArrayWheelAdapter;

import java.util.Calendar;
import java.util.Locale;

/**
 * 自定义日期选择(年月日)
 */
public class CustomTime extends LinearLayout implements OnWheelChangedListener {
    /**
     * Earliest year offered. A year wheel index i stands for START_YEAR + i.
     */
    private static final int START_YEAR = 1950;
    private View rootView;
    private TextView sureTv;
    private TextView cancelTv;
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;

    public CustomTime(Context context) {
        super(context);
        init(context);
    }

    public CustomTime(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressLint("InflateParams")
    private void init(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.custom_time, null);
        rootView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        sureTv = rootView.findViewById(R.id.time_sure_tv);
        cancelTv = rootView.findViewById(R.id.time_cancle_tv);
        yearWheel = rootView.findViewById(R.id.year_wheel);
        monthWheel = rootView.findViewById(R.id.month_wheel);
        dayWheel = rootView.findViewById(R.id.day_wheel);
        addView(rootView);
        setPadding(getResources().getDimensionPixelSize(R.dimen.dimen_10), 0,
                getResources().getDimensionPixelSize(R.dimen.dimen_10), getResources().getDimensionPixelSize(R.dimen.dimen_20));

        // 默认选中今天
        Calendar calendar = Calendar.getInstance();
        int curYear = calendar.get(Calendar.YEAR);
        // With the current year at START_YEAR + N, the array holds N + 1 entries, and the last
        // entry is the current year.
        String[] years = new String[curYear - START_YEAR + 1];
        for (int i = 0; i < years.length; i++) {
            years[i] = (START_YEAR + i) + "年";
        }
        String[] months = new String[12];
        for (int i = 0; i < months.length; i++) {
            months[i] = (i + 1) + "月";
        }
        yearWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, years));
        monthWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, months));
        yearWheel.setCurrentItem(curYear - START_YEAR);
        // Calendar.MONTH counts from 0, the same as the wheel index, so January is index 0.
        monthWheel.setCurrentItem(calendar.get(Calendar.MONTH));
        // Must run before the day index is set, because the day wheel has no adapter until
        // updateDays gives it one.
        updateDays();
        dayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        yearWheel.setVisibleItems(3);
        monthWheel.setVisibleItems(3);
        dayWheel.setVisibleItems(3);
        // Only the year and month wheels are watched, since only they change how many days the
        // month has.
        yearWheel.addChangingListener(this);
        monthWheel.addChangingListener(this);
    }

    /**
     * 按所选年月更新天数
     */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // The Calendar is cleared so only the chosen year and month are set. Day 1 is used so the
        // month cannot roll over while getActualMaximum is computed; February gives 29 in a leap
        // year and 28 otherwise.
        calendar.clear();
        calendar.set(START_YEAR + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        String[] days = new String[maxDay];
        for (int i = 0; i < maxDay; i++) {
            days[i] = (i + 1) + "日";
        }
        // Keeps the chosen day where it still exists. With index 30 chosen and a switch to a
        // 30-day month, maxDay - 1 is 29, so the 30th is selected.
        int day = Math.min(dayWheel.getCurrentItem(), maxDay - 1);
        // A new adapter is made on every call because the number of days can change.
        dayWheel.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), days));
        dayWheel.setCurrentItem(day);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        updateDays();
    }

    /**
     * 确定和取消共用一个监听，调用方按view区分
     */
    public void setListener(OnClickListener listener) {
        sureTv.setOnClickListener(listener);
        cancelTv.setOnClickListener(listener);
    }

    /**
     * 选中的日期，格式 yyyy-MM-dd
     */
    public String getTime() {
        // Wheel indexes are turned back into values. Month index 2 and day index 4 become 03 and
        // 05, padded with zeros to two digits.
        return String.format(Locale.CHINA, "%d-%02d-%02d", START_YEAR + yearWheel.getCurrentItem(),
                monthWheel.getCurrentItem() + 1, dayWheel.getCurrentItem() + 1);
    }
}
