/*
 * Lays out one scroll wheel per data group side by side, and reports the selection of every wheel
 * whenever any one of them changes. setData rebuilds all the wheels from a map sorted by group
 * name, so wheel order follows key order rather than the caller's map order. Each wheel's change
 * listener remembers its own key. dataChange reads the current item of every wheel from the shared
 * data and wheels maps. setOffset only affects wheels built by later setData calls.
 */
package com.belvador.weixiu.common.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lljjcoder.wheel.OnWheelChangedListener;
import com.lljjcoder.wheel.WheelView;
import com.lljjcoder.wheel.adapters.ArrayWheelAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 滚轮组：setData 的每一组数据一个滚轮，并排显示
 */
public class WheelViews extends LinearLayout {

    /**
     * 回调里每组选中项的key
     */
    public static final String ITEM = "item";

    /**
     * 选中项上下各显示几项
     */
    private int offset = 1;
    private Map<String, List<String>> data = new TreeMap<>();
    private Map<String, WheelView> wheels = new HashMap<>();
    private OnDataChangeListener onDataChangeListener;

    public WheelViews(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public WheelViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * 设置数据，key为组名，value为该组的条目
     */
    public void setData(Map<String, List<String>> map) {
        // Removes the old wheels and views first, so repeated calls replace the wheels instead of
        // adding more.
        removeAllViews();
        wheels.clear();
        // Copies the caller's map, so later changes to that map do not add or remove wheels; the
        // item lists inside are still the caller's objects.
        data = new TreeMap<>(map);
        for (final String key : data.keySet()) {
            List<String> list = data.get(key);
            WheelView wheelView = new WheelView(getContext());
            wheelView.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), list.toArray(new String[list.size()])));
            // With the default offset of 1 this shows 3 rows: the selected one and one row above
            // and below it.
            wheelView.setVisibleItems(offset * 2 + 1);
            wheelView.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    dataChange(key);
                }
            });
            wheels.put(key, wheelView);
            // A width of 0 with weight 1 gives each wheel an equal share of the row's width.
            addView(wheelView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * 把每组当前选中项传给监听
     */
    private void dataChange(String key) {
        if (onDataChangeListener == null) {
            return;
        }
        Map<String, Map<String, Object>> selectItemValue = new HashMap<>();
        for (String k : data.keySet()) {
            Map<String, Object> item = new HashMap<>();
            // Each group's entry is a one-key map that holds the selected string under ITEM.
            item.put(ITEM, data.get(k).get(wheels.get(k).getCurrentItem()));
            selectItemValue.put(k, item);
        }
        // The second argument is the key of the wheel that moved, so the listener can tell which
        // group changed.
        onDataChangeListener.onDataChange(selectItemValue, key);
    }

    public void setOnDataChangeListener(OnDataChangeListener onDataChangeListener) {
        this.onDataChangeListener = onDataChangeListener;
    }

    public interface OnDataChangeListener {
        void onDataChange(Map<String, Map<String, Object>> selectItemValue, String id);
    }
}
