/*
 * Shows a single wheel of fixed brand names with confirm and cancel text views and records the
 * current pick. init inflates the layout, loads one list of names into the wheel under the group
 * key "0", and registers a listener that copies each new selection into brand. getbrand returns
 * that field, which holds the first list entry until the wheel moves.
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
import com.belvador.weixiu.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 品牌
 */
public class CustomBrand extends LinearLayout {
    /**
     * Equal to the first name added to the list, so the stored value matches the wheel's starting
     * item.
     */
    private String brand = "雅迪";
    private WheelViews wheelViews;
    private TextView sureTv;
    private TextView cancelTv;

    private View rootView;

    private final String TAG = "CustomBrand==";

    public CustomBrand(Context context) {
        super(context);
        init(context);
    }

    public CustomBrand(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.custom_brand, null);
        rootView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        wheelViews = rootView.findViewById(R.id.wheel);
        sureTv = rootView.findViewById(R.id.brand_sure_tv);
        cancelTv = rootView.findViewById(R.id.brand_cancle_tv);

        addView(rootView);
        setPadding(getResources().getDimensionPixelSize(R.dimen.dimen_10), 0,
                getResources().getDimensionPixelSize(R.dimen.dimen_10), getResources().getDimensionPixelSize(R.dimen.dimen_20));

        Map<String, List<String>> map = new HashMap<>();
        List<String> list = new ArrayList<>();
        list.add("雅迪");
        list.add("爱玛");
        list.add("绿源");
        list.add("新日");
        list.add("小刀");
        list.add("台铃");
        list.add("立马");
        list.add("绿佳");
        list.add("比德文");
        list.add("赛鸽");
        list.add("金箭");
        list.add("格林豪泰");
        list.add("轻骑");
        list.add("新蕾");
        list.add("小羚羊");
        list.add("五星黑马");
        list.add("倍尔捷");
        list.add("兴世达");
        list.add("永久");
        list.add("凤凰");
        list.add("新飞");
        list.add("神州行");
        list.add("金彭");
        list.add("宗申");
        list.add("淮海");
        list.add("海宝");
        list.add("宝岛");
        list.add("其他");
        // Only one group, keyed "0", is loaded. The change listener reads the selected item back
        // under that same key.
        map.put("0", list);

        // The offset is set before setData, so the data is loaded with a zero offset.
        wheelViews.setOffset(0);
        wheelViews.setData(map);
        // Updates brand every time the selection changes, so it holds the latest scrolled-to name
        // whether or not the user confirms.
        wheelViews.setOnDataChangeListener(new WheelViews.OnDataChangeListener() {
            @Override
            public void onDataChange(Map<String, Map<String, Object>> map, String keyGroup) {
                Log.i("tag", "-->" + map.get("0").get(WheelViews.ITEM));
                brand = (String) map.get("0").get(WheelViews.ITEM);
                LogUtil.i(TAG, "brand==" + brand);
            }
        });
    }

    /**
     * One listener handles both confirm and cancel, and the caller decides which was tapped from
     * the view it receives.
     */
    public void setListener(OnClickListener onClickListener) {
        sureTv.setOnClickListener(onClickListener);
        cancelTv.setOnClickListener(onClickListener);
    }

    /**
     * Returns the most recent wheel selection, or the initial default if the user never scrolled.
     */
    public String getbrand() {
        return brand;
    }
}
