/*
 * Supplies the category grid with one cell per region-category record, showing its icon and name.
 * The adapter keeps the caller's list by reference, so addAll and clearAll edit that same list and
 * then call notifyDataSetChanged to redraw. getCount treats a null list as empty. A tap on a cell
 * is forwarded to the optional ItemMultClickListener set through setItemClickListener.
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
import com.belvador.weixiu.mall.bean.IndexHomeRegionCategoryBean;
import com.belvador.weixiu.utils.GlideUtils;

import java.util.List;

/**
 * Package com.belvador.weixiu.mall.adapter
 * Des  首页顶部分类菜单 适配器
 */
public class IndexGoodsCategoryGvAdapter extends BaseAdapter {
    private ItemMultClickListener mItemClickListener;
    private Context mContext;
    /**
     * Only getCount tolerates null here; getItem, getView, addAll and clearAll all dereference the
     * list directly.
     */
    private List<IndexHomeRegionCategoryBean.DataBean> listData;
    LayoutInflater layoutInflater;

    public IndexGoodsCategoryGvAdapter(Context mContext, List<IndexHomeRegionCategoryBean.DataBean> mList) {
        this.layoutInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.listData = mList;
    }

    public void addAll(List<IndexHomeRegionCategoryBean.DataBean> info) {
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
        // Every cell reports id 0, so callers must identify items by position, not by id.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The layout is inflated and the two views are looked up only for a new cell. A recycled
        // cell brings its ViewHolder back from the tag, which saves the findViewById calls.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_filtration_goods_category, null);
            viewHolder.m_pic = (ImageView) convertView.findViewById(R.id.index_goods_category_Iv);
            viewHolder.m_name = (TextView) convertView.findViewById(R.id.index_goods_category_Tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String url = listData.get(position).getRegionIcon();
        // A null or empty icon URL is normalised to "", so the image loader always receives a
        // non-null string.
        if (TextUtils.isEmpty(url))
            url = "";
        GlideUtils.getInstance().load(mContext, url, viewHolder.m_pic, 10, R.mipmap.def_head, R.mipmap.def_head);
        viewHolder.m_name.setText(listData.get(position).getRegionName());
        ViewHolder finalViewHolder = viewHolder;
        // The listener is set again on every bind, so a recycled cell always reports its current
        // position. The name TextView is passed as the clicked view, and taps do nothing while no
        // listener is set.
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
    }
}
