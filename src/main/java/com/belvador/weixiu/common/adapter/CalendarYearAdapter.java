/*
 * Shows a list of integers as a grid of text cells and reports a tap on a cell to the
 * CustomCalendar given at construction. Each bound cell gets its text from getText and its click
 * action from onSelect. Because both are overridable hooks, a subclass changes only the label and
 * the tap action, while inflation, binding and counting stay here. The list is kept by reference,
 * so its current size and order decide which cells are shown.
 */
package com.belvador.weixiu.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvador.weixiu.R;
import com.belvador.weixiu.common.view.custom.CustomCalendar;

import java.util.List;

/**
 * 日历的年份表格，点击年份后进入该年的月份表格；月份表格 CalendarMonthAdapter 只换掉文字和点击
 */
public class CalendarYearAdapter extends RecyclerView.Adapter<CalendarYearAdapter.ViewHolder> {
    /**
     * Protected so that a subclass's onSelect can call its own method on the calendar.
     */
    protected CustomCalendar customCalendar;
    private Context context;
    private List<Integer> list;

    public CalendarYearAdapter(CustomCalendar customCalendar, Context context, List<Integer> list) {
        this.customCalendar = customCalendar;
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_calendar_grid, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Made final so the click listener reports the value at this position as it was at bind
        // time. A recycled holder gets a new listener the next time it is bound.
        final int value = list.get(position);
        holder.textView.setText(getText(value));
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelect(value);
            }
        });
    }

    protected String getText(int year) {
        return String.valueOf(year);
    }

    /**
     * The default tap passes the year to selectMonth; CalendarMonthAdapter overrides this to call
     * selectDate.
     */
    protected void onSelect(int year) {
        customCalendar.selectMonth(year);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.calendar_item_tv);
        }
    }
}
