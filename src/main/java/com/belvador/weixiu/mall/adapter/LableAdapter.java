/*
 * Fills a list of category labels from the given bean list and highlights the row whose position
 * equals clickTemp with dark bold text on a white background, while every other row gets light
 * normal text on the category background colour. A caller marks the highlighted row with
 * setSelection and then has to make the list redraw. Row clicks go to the registered
 * ItemClickListener with the row's title view and position. addAll swaps in new data and refreshes
 * the list.
 */
package com.belvador.weixiu.mall.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvador.weixiu.R;
import com.belvador.weixiu.common.interfaces.ItemClickListener;
import com.belvador.weixiu.mall.bean.IndexGoodsCategoryBean;

import java.util.List;

public class LableAdapter extends BaseAdapter {

    /**
     * Starts at -1, which matches no row position, so no row is highlighted until setSelection is
     * called.
     */
    public int clickTemp = -1;
    private Context context;
    private LayoutInflater layoutInflater;
    private List<IndexGoodsCategoryBean.DataBean.MallBigTypeExtsBean> listData;
    private ItemClickListener mItemClickListener;

    public LableAdapter(Context context, List<IndexGoodsCategoryBean.DataBean.MallBigTypeExtsBean> mList) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.listData = mList;
    }

    /**
     * Clears and refills the same list object passed to the constructor, so the caller's list
     * changes too, then redraws the rows.
     */
    public void addAll(List<IndexGoodsCategoryBean.DataBean.MallBigTypeExtsBean> info) {
        this.listData.clear();
        this.listData.addAll(info);
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list instead of throwing.
        return this.listData != null ? this.listData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // Inflates and looks up the views only for a new row; a recycled row takes its cached
        // holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = layoutInflater.inflate(R.layout.item_lable_center, null);
            holder.title = convertView.findViewById(R.id.lable_nameTv);
            holder.shop_goods_category_ll = convertView.findViewById(R.id.shop_goods_category_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 设置名称，选中项高亮
        holder.title.setText(this.listData.get(position).getBigTypeName());
        // Both branches set text colour, typeface and background, so a recycled row never keeps
        // the highlight from the row it showed before.
        if (this.clickTemp == position) {
            holder.title.setTextColor(context.getResources().getColor(R.color.text_font_black));
            holder.title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.shop_goods_category_ll.setBackgroundColor(context.getResources().getColor(R.color.white));
        }else {
            holder.title.setTextColor(context.getResources().getColor(R.color.text_font_black_light));
            holder.title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.shop_goods_category_ll.setBackgroundColor(context.getResources().getColor(R.color.category_status_select));

        }
        // The listener is set again on every bind, so the captured position always matches the row
        // now shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(holder.title, position);
                }
            }
        });
        return convertView;
    }

    /**
     * Only stores the position; the highlight shows after notifyDataSetChanged or when rows are
     * next bound.
     */
    public void setSelection(int position) {
        clickTemp = position;
    }


    public class ViewHolder {
        public TextView title;
        public RelativeLayout shop_goods_category_ll;
    }
}
