/*
 * Shows search history strings as a list of text rows and reports row clicks to one
 * ItemClickListener. The adapter works directly on the caller's list object: addAll clears it,
 * copies in the new entries, then tells the list view to redraw. getView reuses row views through
 * a ViewHolder tag, and it sets a new click listener on every bind so the reported position always
 * matches the current row.
 */
package com.belvador.weixiu.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvador.weixiu.R;
import com.belvador.weixiu.common.interfaces.ItemClickListener;

import java.util.List;

/**
 * Package com.belvador.weixiu.mall.adapter
 * Des  商品搜索历史 适配器
 */
public class GoodsSearchHistoryAdapter extends BaseAdapter {
    private ItemClickListener mItemClickListener;
    private Context mContext;
    private List<String> listData;
    private LayoutInflater layoutInflater;

    public GoodsSearchHistoryAdapter(Context context, List<String> mList) {
        this.layoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.listData = mList;
    }

    /**
     * 替换为新的历史记录, 传入空列表即清空
     */
    public void addAll(List<String> info) {
        // Clearing before copying makes this a replace, not an append. The list passed to the
        // constructor changes as well.
        listData.clear();
        listData.addAll(info);
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener mItemClickListener) {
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
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means layout parameters on the row's root view are not
            // applied.
            convertView = layoutInflater.inflate(R.layout.item_search_history, null);
            holder.title = convertView.findViewById(R.id.item_history_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(listData.get(position));
        // A fresh listener on each bind captures this call's position; otherwise a recycled view
        // would report its old position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemClickListener != null) {
                    // Passes the row's TextView, so the listener can read the clicked text.
                    mItemClickListener.onItemClick(holder.title, position);
                }
            }
        });
        return convertView;
    }

    public class ViewHolder {
        public TextView title;
    }
}
