/*
 * Feeds a list of product types into a list view and styles the selected row differently from the
 * rest. Selection lives in markMap, keyed by row position. getView paints each row from it: a
 * selected row gets theme-coloured text on white with the mark icon shown, and any other row gets
 * black text on grey with the icon gone. setViewState moves the selection by restyling the holders
 * recorded per position, rewriting markMap and then asking the list to redraw.
 */
package com.belvador.weixiu.price.adapter;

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

public class CommodityTypeAdapter extends BaseAdapter {
    private final String TAG = "CommodityTypeAdapter==";
    private Context mContext;
    private List<ProductTypeBean> mList;
    /**
     * Maps each position to the holder last bound there. Recycled rows reuse holders, so one
     * holder can sit under several keys, and positions never drawn have no entry.
     */
    private Map<Integer, ViewHolder> map;//map集合勾选item
    /**
     * getView unboxes the value for its position, so each drawn position needs an entry here. The
     * constructor and setMark supply entries for indices 0 to size-1.
     */
    private Map<Integer, Boolean> markMap;//map集合标记是否选中

    public CommodityTypeAdapter(Context context, List<ProductTypeBean> list) {
        mContext = context;
        mList = list;
        map = new HashMap<>();
        markMap=new HashMap<>();
        //看看第一个是否选中即可，默认第一个被选中
        markMap.put(0, true);
        // With 4 types the initial state is {0:true, 1:false, 2:false, 3:false}.
        setMark(list);
    }
    /**
     * Writes false for every index from 1 to size-1, overwriting any earlier true there, and
     * leaves index 0 as it is. It is called again after types are appended, so new positions get
     * an entry.
     */
    public void setMark(List<ProductTypeBean> list){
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_commodity_type, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        // Records which holder now shows this position, so setViewState can restyle it directly.
        map.put(position, holder);
        LogUtil.i(TAG,"position=="+position+"=="+markMap.get(position));
        //得到当前item的选中状态true/false
        if (markMap.get(position)) {
            holder.commodityTypeTv.setTextColor(mContext.getResources().getColor(R.color.colorTheme));
            holder.commodityTypeTv.setBackgroundResource(R.color.white);
            holder.markImage.setVisibility(View.VISIBLE);
        } else {
            holder.commodityTypeTv.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.commodityTypeTv.setBackgroundResource(R.color.colore2e2e2);
            holder.markImage.setVisibility(View.GONE);
        }
        ProductTypeBean productTypeBean = null;
        productTypeBean = getItem(position);
        if (productTypeBean != null) {
            holder.commodityTypeTv.setText(productTypeBean.getName());
        }
        return view;
    }

    /**
     * Visits only positions present in map. For map keys 0-3 and position 2, row 2 turns selected
     * and rows 0, 1 and 3 unselected, in both the views and markMap. The final
     * notifyDataSetChanged repaints every visible row from markMap, which corrects holders that
     * were rebound to other positions.
     */
    public void setViewState(int position) {
        for (int key : map.keySet()) {
            LogUtil.i(TAG,"position=="+position+"==key=="+key);
            if (key == position) {
                LogUtil.i(TAG,"选中=="+key);
                //选中的holder
                map.get(key).commodityTypeTv.setTextColor(mContext.getResources().getColor(R.color.colorTheme));
                map.get(key).commodityTypeTv.setBackgroundResource(R.color.white);
                map.get(key).markImage.setVisibility(View.VISIBLE);
                //标记集合对应true
                markMap.put(key, true);
            } else {
                //未选中的
                LogUtil.i(TAG,"未选中=="+key);
                map.get(key).commodityTypeTv.setTextColor(mContext.getResources().getColor(R.color.black));
                map.get(key).commodityTypeTv.setBackgroundResource(R.color.colore2e2e2);
                map.get(key).markImage.setVisibility(View.GONE);
                //标记集合对应false，默认都没选中
                markMap.put(key, false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Caches the type label and selection mark of one inflated row; it is stored as that view's
     * tag.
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
