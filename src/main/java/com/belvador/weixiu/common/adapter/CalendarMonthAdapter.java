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
 * 日历的月份表格，点击月份后回到该月的日历
 */
public class CalendarMonthAdapter extends RecyclerView.Adapter<CalendarMonthAdapter.ViewHolder> {
    private CustomCalendar customCalendar;
    private Context context;
    private List<Integer> list;

    public CalendarMonthAdapter(CustomCalendar customCalendar, Context context, List<Integer> list) {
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
        final int month = list.get(position);
        holder.textView.setText(month + "月");
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customCalendar.selectDate(month);
            }
        });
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
