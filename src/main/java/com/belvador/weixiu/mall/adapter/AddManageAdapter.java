/*
 * Fills a list of saved delivery addresses, one row per record, and reports taps back through an
 * ItemMultClickListener. getView reuses rows through a ViewHolder kept in the row's tag and writes
 * the name, phone and a combined address line. It shows a filled or empty default icon depending
 * on isDefault. Each sub-button reports a numeric code with the position, while a tap on the row
 * itself goes through onItemClick. The adapter shares the caller's list: addAll and clearAll
 * change it in place and then refresh the view.
 */
package com.belvador.weixiu.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.weixiu.R;
import com.belvador.weixiu.common.interfaces.ItemMultClickListener;
import com.belvador.weixiu.mall.bean.AddressListBean;
import com.belvador.weixiu.utils.SharePreferenceUtils;

import java.util.List;

/**
 * Package com.belvador.weixiu.mall.adapter
 * Des  地址管理 适配器
 */
public class AddManageAdapter extends BaseAdapter {
    /**
     * Optional. Every click handler checks it for null, so taps made before it is set do nothing.
     */
    private ItemMultClickListener mItemClickListener;
    private Context mContext;
    /**
     * The same list object the caller passed in, not a copy.
     */
    private List<AddressListBean.DataBean.RecordsBean> listData;
    private LayoutInflater layoutInflater;

    public void setItemClickListener(ItemMultClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public AddManageAdapter(Context mContext, List<AddressListBean.DataBean.RecordsBean> mList) {
        this.layoutInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.listData = mList;
    }

    /**
     * Appends to the existing rows rather than replacing them. It needs a non-null, modifiable
     * list from the constructor.
     */
    public void addAll(List<AddressListBean.DataBean.RecordsBean> info) {
        listData.addAll(info);
        notifyDataSetChanged();
    }

    public void clearAll() {
        listData.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows here.
        return listData != null ? listData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_address_lv, null);
            holder.name_tv = (TextView) convertView.findViewById(R.id.iaddm_name);
            holder.phone_tv = (TextView) convertView.findViewById(R.id.iaddm_phone);
            holder.address_tv = (TextView) convertView.findViewById(R.id.iaddm_address);
            holder.default_iv = (ImageView) convertView.findViewById(R.id.iaddm_select);
            holder.change_tv = (TextView) convertView.findViewById(R.id.iaddm_change);
            holder.delete_tv = (TextView) convertView.findViewById(R.id.iaddm_delete);
            // The holder travels with the row, so a recycled convertView skips the six
            // findViewById calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name_tv.setText(listData.get(position).getReceiveName());
        holder.phone_tv.setText(listData.get(position).getMobile());
        // Area and specific address are joined after the fixed prefix with no separator. For
        // example, area "A" plus "12 Road" gives the prefix followed by "A12 Road".
        holder.address_tv.setText("收货地址：" + listData.get(position).getLocateArea() + listData.get(position).getSpecificAddress());

        // Only an isDefault of exactly 1 gets the filled icon; any other value gets the empty one.
        if (listData.get(position).getIsDefault() == 1) {
            holder.default_iv.setImageResource(R.drawable.icon_address_default);
            // Binding a default row also stores that record through SharePreferenceUtils. The
            // saved address is rewritten each time such a row is drawn, so it follows the default
            // row drawn last.
            SharePreferenceUtils.getInstance(mContext).saveAddress(listData.get(position));
        } else {
            holder.default_iv.setImageResource(R.drawable.icon_address_undefault);
        }

        // Listeners are set on every bind, not only at inflation, so a recycled row reports the
        // position it now shows. Code 1 means the default icon, 2 the change button and 3 the
        // delete button.
        holder.default_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemSubViewClick(1, position);
                }

            }
        });
        holder.change_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemSubViewClick(2, position);
                }
            }
        });
        holder.delete_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemSubViewClick(3, position);
                }
            }
        });
        // A tap on the whole row goes through onItemClick, passing the change button as the view
        // instead of the row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(holder.change_tv, position);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        private TextView name_tv;
        private TextView phone_tv;
        private TextView address_tv;
        private ImageView default_iv;
        private TextView change_tv;
        private TextView delete_tv;
    }
}
