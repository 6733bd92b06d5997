/*
 * A pop-up date picker built on the haibin CalendarView, with three modes held in position: 0
 * shows the day calendar, 1 a grid of years, 2 a grid of months. Tapping the title switches to the
 * year grid. selectMonth takes a chosen year and moves to the month grid, and selectDate takes a
 * month and returns to the day calendar. Both adapters receive this view. The year and month
 * fields track the current choice, and getDate formats them according to the mode. setListener
 * must be called to wire the arrows, the title and the calendar callbacks, while the caller's own
 * listener gets only the confirm and close clicks.
 */
package com.belvador.weixiu.common.view.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.belvador.weixiu.R;
import com.belvador.weixiu.common.adapter.CalendarMonthAdapter;
import com.belvador.weixiu.common.adapter.CalendarYearAdapter;
import com.belvador.weixiu.utils.LogUtil;
import com.belvador.weixiu.utils.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *
 * 自定义日历插件
 */
public class CustomCalendar extends LinearLayout implements View.OnClickListener, CalendarView.OnYearChangeListener
        , CalendarView.OnMonthChangeListener, CalendarView.OnCalendarInterceptListener{
    private View rootView;
    private TextView sureTv;
    private ImageView closeImage;
    private LinearLayout weekLin;
    private ImageView preImage;
    private ImageView nextImage;
    private CalendarLayout calendarLayout;
    private CalendarView calendarView;
    private TextView calendarTv;
    private RecyclerView yearRecyclerView;
    private RecyclerView monthRecyclerView;
    private CalendarYearAdapter yearAdapter;
    private CalendarMonthAdapter monthAdapter;
    private List<Integer> yearList = new ArrayList<>();
    private List<Integer> monthList = new ArrayList<>();
    /**
     * Current mode: 0 is the day calendar, 1 the year grid, 2 the month grid. changeView sets it
     * and switches visibility; onClick, onMonthChange and getDate branch on it.
     */
    private int position = 0;
    /**
     * 点击状态，默认为0：0为默认或已选择月份，1为点击年份，2为回到当前日期
     */
    private int isClick = 0;
    /**
     * The chosen year and month, both 0 until onMonthChange (mode 0), selectMonth, selectDate,
     * scrollToCalendar or an arrow in mode 2 sets them; getDate reads them.
     */
    private int year;
    private int month;
    private final String TAG = "CustomCalendar==";

    public CustomCalendar(Context context) {
        super(context);
        init(context);
    }

    public CustomCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressLint({"InflateParams", "SetTextI18n"})
    private void init(Context context) {
        // Inflated without a parent, so the root gets its height only when changeView sets layout
        // params.
        rootView = LayoutInflater.from(context).inflate(R.layout.custom_calendar, null);
        sureTv = rootView.findViewById(R.id.calendar_sure_tv);
        closeImage = rootView.findViewById(R.id.calendar_colse_image);
        weekLin = rootView.findViewById(R.id.week_lin);
        preImage = rootView.findViewById(R.id.pre_image);
        nextImage = rootView.findViewById(R.id.next_image);
        calendarLayout = rootView.findViewById(R.id.calendarLayout);
        calendarView = rootView.findViewById(R.id.calendarView);
        calendarTv = rootView.findViewById(R.id.year_tv);
        yearRecyclerView = rootView.findViewById(R.id.year_rw);
        monthRecyclerView = rootView.findViewById(R.id.month_rw);
        // Opens on today, with the title written as the year followed by 年 and the month followed
        // by 月.
        calendarView.scrollToCalendar(calendarView.getCurYear(),calendarView.getCurMonth(),calendarView.getCurDay());
        calendarTv.setText(calendarView.getCurYear()+"年"+calendarView.getCurMonth()+"月");
        addView(rootView);
        // Must run before the adapters are built, because they are handed these lists.
        initData();
        // Years are laid out in 5 columns; months below use 4 columns, so the 12 months fill 3
        // rows.
        GridLayoutManager yearGridLayoutManager = new GridLayoutManager(getContext(), 5);
        yearRecyclerView.setLayoutManager(yearGridLayoutManager);
        LogUtil.i(TAG, "calendarView.getCurMonth()====" + calendarView.getCurMonth());
        yearAdapter = new CalendarYearAdapter(this, getContext(), yearList);
        yearRecyclerView.setAdapter(yearAdapter);
        yearRecyclerView.setHasFixedSize(true);

        GridLayoutManager monthGridLayoutManager = new GridLayoutManager(getContext(), 4);
        monthRecyclerView.setLayoutManager(monthGridLayoutManager);
        LogUtil.i(TAG, "====" + monthList.size());
        monthAdapter = new CalendarMonthAdapter(this, getContext(), monthList);
        monthRecyclerView.setAdapter(monthAdapter);
        monthRecyclerView.setHasFixedSize(true);
    }

    private void initData(){
        // Years run downward from the current year to 1990 inclusive, so the first cell is this
        // year.
        for(int i = calendarView.getCurYear();i >= 1990;i --){
            yearList.add(i);
        }
        for(int i = 1; i<=12;i++){
            monthList.add(i);
        }
    }

    /**
     * The caller's listener handles only confirm and close. The arrows, the title and the calendar
     * callbacks are routed to this view, and until this is called they do nothing.
     */
    public void setListener(View.OnClickListener listener){
        sureTv.setOnClickListener(listener);
        closeImage.setOnClickListener(listener);
        preImage.setOnClickListener(this);
        nextImage.setOnClickListener(this);
        calendarTv.setOnClickListener(this);
        calendarView.setOnYearChangeListener(this);
        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnCalendarInterceptListener(this);
    }

    public CalendarView getCalendarView(){
        return calendarView;
    }

    @Override
    public void onYearChange(int year) {
        calendarTv.setText(String.valueOf(year));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onMonthChange(int year, int month) {
        // Only in mode 0 does a scroll update the stored year and month. In mode 2 the title shows
        // just the year with 年, and the fields are left alone.
        if (position == 0) {
            this.year = year;
            this.month = month;
            calendarTv.setText(year + "年" + month + "月");
        } else if (position == 2) {
            calendarTv.setText(year + "年");
        }
    }

    @Override
    public boolean onCalendarIntercept(Calendar calendar) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        Log.i(TAG,"nowTime=="+str);
        Log.i(TAG,"time=="+calendar.getYear()+calendar.getMonth()+calendar.getDay());
        try {
            long nowTime = formatter.parse(str).getTime();
            long time = formatter.parse(calendar.getYear()+"-"+calendar.getMonth()+"-"+calendar.getDay()).getTime();
            Log.i(TAG,"nowTime=2222="+nowTime);
            Log.i(TAG,"time=2222="+time);
            if(nowTime < time){
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar.hasScheme();
    }

    @Override
    public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {
        Log.i(TAG,"isClick=="+isClick);
        Log.i(TAG,"calendar=="+calendar.getDay());
        Log.i(TAG,"calendar=="+calendar.getMonth());
        Log.i(TAG,"calendar=="+calendar.getYear());
        Toast.makeText(getContext(),"不可点击",Toast.LENGTH_SHORT).show();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The title opens the year grid, replaces the title with a fixed label and marks
            // isClick as 1.
            case R.id.year_tv:
                changeView(1);
                calendarTv.setText("年份");
                isClick = 1;
                break;
            case R.id.pre_image:
                // In mode 0 the arrows page the calendar by a month. In mode 2 they change year by
                // one, and next stops once year reaches the current year.
                if(position == 0){
                    calendarView.scrollToPre();
                }else if(position == 2){
                    year --;
                    calendarTv.setText(String.valueOf(year));
                }
                break;
            case R.id.next_image:
                if(position == 0 ){
                    calendarView.scrollToNext();
                }else if(position == 2 && year < calendarView.getCurYear()){
                    year ++;
                    calendarTv.setText(String.valueOf(year));
                }
                break;
        }
    }

    /**
     * Mode 0 shows the week header and calendar, mode 1 hides confirm and both arrows and shows
     * the year grid, and mode 2 shows the month grid. Each mode then sets its own root height from
     * a dimen. Any other value hides all three panels and keeps the old height.
     */
    public void changeView(int position){
        LogUtil.i(TAG,"changeView=="+position);
        this.position = position;
        //calendar
        int calendarIsVisible = position == 0? View.VISIBLE : View.GONE;
        int buttomIsVisible = position == 1? View.GONE : View.VISIBLE;
        int yearIsVisible  = position == 1? View.VISIBLE : View.GONE;
        int monthIsVisible = position == 2? View.VISIBLE : View.GONE;
        weekLin.setVisibility(calendarIsVisible);
        sureTv.setVisibility(buttomIsVisible);
        preImage.setVisibility(buttomIsVisible);
        nextImage.setVisibility(buttomIsVisible);
        calendarLayout.setVisibility(calendarIsVisible);
        yearRecyclerView.setVisibility(yearIsVisible);
        monthRecyclerView.setVisibility(monthIsVisible);
        switch (position){
            case 0:
                LayoutParams calendarVl = new LayoutParams(LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.dimen_345));
                rootView.setLayoutParams(calendarVl);
                break;
            case 1:
                LayoutParams yearVl = new LayoutParams(LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.dimen_354));
                rootView.setLayoutParams(yearVl);
                break;
            case 2:
                LayoutParams monthVl = new LayoutParams(LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.dimen_234));
                rootView.setLayoutParams(monthVl);
                break;
        }
    }

    /**
     * Stores the chosen year and scrolls the calendar to day 1 of that year in the kept month,
     * then shows the month grid.
     */
    public void selectMonth(int year){
        this.year = year;
        calendarTv.setText(String.valueOf(year));
        calendarView.scrollToCalendar(year,month,1);
        changeView(2);
    }

    @SuppressLint("SetTextI18n")
    public void selectDate(int month){
        LogUtil.i(TAG,"year=="+year);
        LogUtil.i(TAG,"month=="+month);
        // A month later than the current month is rejected with a toast only in the current year,
        // and the mode stays unchanged. For example, if the current month is 5, month 7 is refused
        // this year but accepted for last year.
        if(year == calendarView.getCurYear() && month > calendarView.getCurMonth()){
            ToastUtil.showMsg("不可点击");
        }else{
            this.month = month;
            changeView(0);
            calendarTv.setText(String.valueOf(year)+"年"+String.valueOf(month)+"月");
            // Jumps to day 1 of the chosen month after position is already 0 again.
            calendarView.scrollToCalendar(year,month,1);
            Log.i("0000", "nowTime=888888888888=");
            isClick = 0;
        }
    }

    public int getPosition(){
        return position;
    }

    /**
     * Changes only the field. Visibility and height follow position only through changeView.
     */
    public void setPosition(int position){
        this.position = position;
    }

    public int getIsClick(){
        return isClick;
    }

    public void setIsClick(int isClick){
        this.isClick = isClick;
    }

    @SuppressLint("SetTextI18n")
    public void scrollToCalendar(){
        // Returns to today and resets year and month to the current ones, so getDate in mode 0
        // gives the current month. isClick is set to 2.
        isClick = 2;
        year = calendarView.getCurYear();
        month = calendarView.getCurMonth();
        calendarView.scrollToCalendar(calendarView.getCurYear(),calendarView.getCurMonth(),calendarView.getCurDay());
        calendarTv.setText(calendarView.getCurYear()+"年"+calendarView.getCurMonth()+"月");
    }

    public String getDate(){
        LogUtil.i(TAG,"position=="+position);
        // Mode 0 gives year-month with the month zero-padded, so year Y and month 3 give Y-03.
        // Mode 2 gives the year alone. Mode 1 or any other value returns the placeholder ====.
        switch (position){
            case 0:
                return month < 10? year+"-0"+month : year+"-"+month;
            case 1:
                return "====";
            case 2:
                return String.valueOf(year);
        }
        return "====";
    }
}
