/*
 * Fills a grid of products for a category's "more" page, one cell per record showing icon, name,
 * intro, price and a count of paying buyers. getView reuses cells through a ViewHolder stored in
 * the cell's tag, then writes the fields of the record at that position. It also sets a tap
 * listener that reports the name view and the position. The data lives in the caller's list, which
 * addAll and clearAll change in place before refreshing.
 */
package com.belvador.weixiu.mall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belvador.weixiu.R;
import com.belvador.weixiu.common.interfaces.ItemClickListener;
import com.belvador.weixiu.mall.bean.GoodsCategoryBean;
import com.belvador.weixiu.utils.GlideUtils;

import java.util.List;

/**
 * Package com.belvador.weixiu.mall.adapter
 * Des  商品分类更多页  适配器
 */
public class GoodsListSearchGvAdapter extends BaseAdapter {
    private ItemClickListener mItemClickListener;
    private Context mContext;
    /**
     * The caller's list, not a copy. It must be non-null, since getCount reads its size directly.
     */
    private List<GoodsCategoryBean.DataBean.RecordsBean> listData;
    LayoutInflater layoutInflater;

    public GoodsListSearchGvAdapter(Context mContext, List<GoodsCategoryBean.DataBean.RecordsBean> mList) {
        this.layoutInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.listData = mList;

    }

    /**
     * Despite its name, this clears first, so the grid shows only the new records. For example, 20
     * rows followed by addAll of 5 leaves 5 rows.
     */
    public void addAll(List<GoodsCategoryBean.DataBean.RecordsBean> info) {
        listData.clear();
        listData.addAll(info);
        notifyDataSetChanged();
    }

    public void clearAll() {
        listData.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.grid_item_goods_category, null);
            viewHolder.m_pic = (ImageView) convertView.findViewById(R.id.item_date_ll);
            viewHolder.m_name = (TextView) convertView.findViewById(R.id.item_name_tv);
            viewHolder.item_descrip_tv = (TextView) convertView.findViewById(R.id.item_goods_descrip_tv);
            viewHolder.item_ratingbar = (RatingBar) convertView.findViewById(R.id.item_ratingbar);
            viewHolder.item_ratingbar_tv = (TextView) convertView.findViewById(R.id.item_ratingbar_tv);
            viewHolder.item_lable_tv = (TextView) convertView.findViewById(R.id.item_lable_tv);
            viewHolder.item_price_tv = (TextView) convertView.findViewById(R.id.item_price_tv);
            viewHolder.item_overdue_tv = (TextView) convertView.findViewById(R.id.item_overdue_tv);
            viewHolder.item_sale_tv = (TextView) convertView.findViewById(R.id.item_sale_tv);
            // Storing the holder in the tag lets recycled cells skip the nine lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String url = listData.get(position).getGoodsIcon();
        // A null icon is turned into "" before loading, so GlideUtils never receives null.
        if (TextUtils.isEmpty(url))
            url = "";
        GlideUtils.getInstance().load(mContext, url, viewHolder.m_pic, 10, R.mipmap.def_head, R.mipmap.def_head);
        // The appended "" makes a null field show as "null" instead of passing null to setText,
        // and the same holds for the intro and price below.
        viewHolder.m_name.setText(listData.get(position).getGoodsName() + "");
        viewHolder.item_descrip_tv.setText(listData.get(position).getGoodsIntro() + "");
        viewHolder.item_price_tv.setText(listData.get(position).getGoodsDefaultPrice() + "");
        // The sold count followed by a fixed suffix, so 12 shows as 12 and then 人付款.
        viewHolder.item_sale_tv.setText(listData.get(position).getSoldNum() + "人付款");
        ViewHolder finalViewHolder = viewHolder;
        // Set on every bind, so a recycled cell reports its current position. The listener is
        // optional and is checked for null.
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

    public class ViewHolder {
        public ImageView m_pic;
        public TextView m_name;
        public TextView item_descrip_tv;
        public RatingBar item_ratingbar;
        public TextView item_ratingbar_tv;
        public TextView item_lable_tv;
        public TextView item_price_tv;
        public TextView item_overdue_tv;
        public TextView item_sale_tv;
    }
}
