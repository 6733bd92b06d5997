/*
 * Shows product type names as a selectable list in which one entry is highlighted with the theme
 * text colour, a white background and a visible mark image, while the others are black on grey.
 * markMap holds a selected flag for each position and starts with position 0 selected; getView
 * paints each row from it. setViewState moves the selection by repainting every holder cached in
 * map and rewriting the flags, then asks for a rebind.
 */
package com.belvador.weixiu.receipt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.weixiu.R;
import com.belvador.weixiu.price.bean.ProductTypeBean;
import com.belvador.weixiu.utils.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductTypeAdapter extends BaseAdapter {
    private final String TAG = "CommodityTypeAdapter==";
    /**
     * Each bind records its holder under its position; entries are only added or overwritten, so
     * one reused holder can sit under more than one key.
     */
    private Map<Integer, ViewHolder> map;
    /**
     * Selected flag for each position.
     */
    private Map<Integer, Boolean> markMap;
    private Context mContext;
    private List<ProductTypeBean> mList;

    public ProductTypeAdapter(Context context, List<ProductTypeBean> list) {
        mContext = context;
        mList = list;
        map = new HashMap<>();
        markMap = new HashMap<>();
        // Position 0 starts selected, even when the list is empty.
        markMap.put(0, true);
        setMark(list);
    }

    /**
     * Sets positions 1 to size−1 to false without touching 0. The list must be non-null, and
     * positions beyond its size keep any earlier flags.
     */
    public void setMark(List<ProductTypeBean> list) {
        for (int i = 1; i < list.size(); i++) {
            markMap.put(i, false);
        }
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ProductTypeBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_product_type, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        map.put(position, viewHolder);
        LogUtil.i(TAG, "position==" + position + "==" + String.valueOf(markMap.get(position)));
        // Unboxing needs a flag for this position; the constructor gives one to each index of the
        // list it was handed.
        if (markMap.get(position)) {
            viewHolder.commodityTypeTv.setTextColor(mContext.getResources().getColor(R.color.colorTheme));
            viewHolder.commodityTypeTv.setBackgroundResource(R.color.white);
            viewHolder.markImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.commodityTypeTv.setTextColor(mContext.getResources().getColor(R.color.black));
            viewHolder.commodityTypeTv.setBackgroundResource(R.color.colore2e2e2);
            viewHolder.markImage.setVisibility(View.GONE);
        }
        //数据的绑定
        ProductTypeBean productTypeBean = getItem(position);
        if (productTypeBean != null) {
            viewHolder.commodityTypeTv.setText(productTypeBean.getName());
        }
        return view;
    }

    /**
     * For position 2 with cached keys 0 to 3, key 2 gets the selected look and a true flag, and
     * the other keys get the plain look and false. Positions never bound have no holder and keep
     * their flag. The closing notifyDataSetChanged repaints the visible rows from markMap.
     */
    public void setViewState(int position) {
        for (Integer key : map.keySet()) {
            LogUtil.i(TAG, "position==" + position + "==key==" + key);
            // The Integer key is unboxed against the int position, so this compares values, not
            // references.
            if (key == position) {
                LogUtil.i(TAG, "选中==" + key);
                map.get(key).commodityTypeTv.setTextColor(mContext.getResources().getColor(R.color.colorTheme));
                map.get(key).commodityTypeTv.setBackgroundResource(R.color.white);
                map.get(key).markImage.setVisibility(View.VISIBLE);
                markMap.put(key, true);
            } else {
                LogUtil.i(TAG, "未选中==" + key);
                map.get(key).commodityTypeTv.setTextColor(mContext.getResources().getColor(R.color.black));
                map.get(key).commodityTypeTv.setBackgroundResource(R.color.colore2e2e2);
                map.get(key).markImage.setVisibility(View.GONE);
                markMap.put(key, false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Caches the name text and the mark image of one row.
     */
    static class ViewHolder {
        TextView commodityTypeTv;
        ImageView markImage;

        ViewHolder(View view) {
            commodityTypeTv = (TextView) view.findViewById(R.id.commodity_type_tv);
            markImage = (ImageView) view.findViewById(R.id.mark_image);
        }
    }

}
