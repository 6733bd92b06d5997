/*
 * Shows a single wheel of fixed battery-type strings with confirm and cancel text views and keeps
 * the last item chosen. init inflates the layout, fills the wheel with one group of options under
 * the key "0", and registers a change listener that copies the selected item into type. getType
 * returns that value.
 */
package com.belvador.weixiu.common.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvador.weixiu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 电池类型
 */
public class CustomBatteryType extends LinearLayout {

    /**
     * Starts as the first option in the list, so getType returns a valid entry before the wheel is
     * moved.
     */
    private String type = "36V12A";
    private WheelViews wheelViews;
    private TextView sureTv;
    private TextView cancelTv;

    private View rootView;

    private final String TAG = "CustomBatteryTypeView==";

    public CustomBatteryType(Context context) {
        super(context);
        init(context);
    }

    public CustomBatteryType(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.custom_battery_type, null);
        rootView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        wheelViews = rootView.findViewById(R.id.wheel);
        sureTv = rootView.findViewById(R.id.battery_sure_tv);
        cancelTv = rootView.findViewById(R.id.battery_cancle_tv);

        addView(rootView);
        setPadding(getResources().getDimensionPixelSize(R.dimen.dimen_10), 0,
                getResources().getDimensionPixelSize(R.dimen.dimen_10), getResources().getDimensionPixelSize(R.dimen.dimen_20));

        Map<String, List<String>> map = new HashMap<>();
        List<String> list = new ArrayList<>();
        list.add("36V12A");
        list.add("48V12A");
        list.add("48V20A");
        list.add("48V32A");
        list.add("60V20A");
        list.add("60V32A");
        list.add("72V20A");
        list.add("72V32A");
        // A single group under the key "0" gives one wheel. The listener reads its selection back
        // under the same key.
        map.put("0", list);

        wheelViews.setOffset(0);
        wheelViews.setData(map);
        // Each change replaces type with the item now selected in group "0". The value is stored
        // as soon as the wheel moves, before any confirm.
        wheelViews.setOnDataChangeListener(new WheelViews.OnDataChangeListener() {
            @Override
            public void onDataChange(Map<String, Map<String, Object>> map, String keyGroup) {
                Log.i("tag", "-->" + map.get("0").get(WheelViews.ITEM));
                type = (String) map.get("0").get(WheelViews.ITEM);
            }
        });
    }

    /**
     * Both buttons share one listener, so the caller tells them apart by the clicked view.
     */
    public void setListener(OnClickListener onClickListener) {
        sureTv.setOnClickListener(onClickListener);
        cancelTv.setOnClickListener(onClickListener);
    }



    /**
     * Returns the last item picked, or the initial default if the wheel never changed.
     */
    public String getType() {
        return type;
    }
}
