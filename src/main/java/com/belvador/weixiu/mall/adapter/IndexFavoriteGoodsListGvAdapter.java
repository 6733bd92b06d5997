/*
 * Fills a grid of recommended goods cards, each showing an icon, name, description, price and sold
 * count. addAll appends a page of records and clearAll empties the data. Both change the caller's
 * list and then ask the grid to redraw. getView recycles cells through a ViewHolder stored in the
 * view tag and rebinds every field from the record at that position. It also sets a click listener
 * that reports the position to one ItemMultClickListener.
 */
package com.belvador.weixiu.mall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.weixiu.R;
import com.belvador.weixiu.common.interfaces.ItemMultClickListener;
import com.belvador.weixiu.mall.bean.GoodsCategoryBean;
import com.belvador.weixiu.utils.GlideUtils;

import java.util.List;

/**
 * Package com.belvador.weixiu.mall.adapter
 * Des  首页猜你喜欢商品 适配器
 */
public class IndexFavoriteGoodsListGvAdapter extends BaseAdapter {
    private ItemMultClickListener mItemClickListener;
    private Context mContext;
    private List<GoodsCategoryBean.DataBean.RecordsBean> listData;
    LayoutInflater layoutInflater;

    public IndexFavoriteGoodsListGvAdapter(Context mContext, List<GoodsCategoryBean.DataBean.RecordsBean> mList, int type) {
        this.layoutInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.listData = mList;
    }

    /**
     * 追加一页数据
     */
    public void addAll(List<GoodsCategoryBean.DataBean.RecordsBean> info) {
        // Appends to the existing records, so after 20 items the next page starts at position 20.
        listData.addAll(info);
        notifyDataSetChanged();
    }

    public void clearAll() {
        listData.clear();
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemMultClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public int getCount() {
        return listData != null ? listData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every cell reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are inflated and looked up only for a new cell; a recycled cell reuses the holder
        // stored in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.grid_item_goods_category, null);
            viewHolder.m_pic = (ImageView) convertView.findViewById(R.id.item_date_ll);
            viewHolder.m_name = (TextView) convertView.findViewById(R.id.item_name_tv);
            viewHolder.item_descrip_tv = (TextView) convertView.findViewById(R.id.item_goods_descrip_tv);
            viewHolder.item_price_tv = (TextView) convertView.findViewById(R.id.item_price_tv);
            viewHolder.item_sale_tv = (TextView) convertView.findViewById(R.id.item_sale_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String url = listData.get(position).getGoodsIcon();
        // TextUtils.isEmpty also covers null, so the loader never receives a null address.
        if (TextUtils.isEmpty(url))
            url = "";
        // The default head mipmap is passed for both drawable arguments.
        GlideUtils.getInstance().load(mContext, url, viewHolder.m_pic, 10, R.mipmap.def_head, R.mipmap.def_head);
        // Concatenating with an empty string turns any value into text, and a null name shows as
        // the word null.
        viewHolder.m_name.setText(listData.get(position).getGoodsName() + "");
        viewHolder.item_descrip_tv.setText(listData.get(position).getGoodsIntro() + "");
        viewHolder.item_price_tv.setText(listData.get(position).getGoodsDefaultPrice() + "");
        // The sold count is followed by a suffix meaning "people paid", so 35 shows as 35人付款.
        viewHolder.item_sale_tv.setText(listData.get(position).getSoldNum() + "人付款");
        ViewHolder finalViewHolder = viewHolder;
        // Set again on every bind so a recycled cell reports its current position; the name
        // TextView is passed as the clicked view.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(finalViewHolder.m_name, position);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds one cell's views so that recycling skips findViewById.
     */
    public class ViewHolder {
        public ImageView m_pic;
        public TextView m_name;
        public TextView item_descrip_tv;
        public TextView item_price_tv;
        public TextView item_sale_tv;
    }
}
