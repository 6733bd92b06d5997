/*
 * Shows one list row per MyCustomerBean. getCount sizes the list from the list reference the
 * caller passed in. getView inflates item_my_customer once per recycled row and keeps its two
 * views in a ViewHolder stored as the row's tag. It then fills the avatar through GlideUtils and
 * the nickname from the bean at that position. Because the adapter keeps the caller's list itself,
 * edits to that list show once the host calls notifyDataSetChanged.
 */
package com.belvador.weixiu.centre.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.weixiu.R;
import com.belvador.weixiu.centre.bean.MyCustomerBean;
import com.belvador.weixiu.utils.GlideUtils;

import java.util.List;

/**
 * 我的客户适配器
 */
public class MyCustomerAdaper extends BaseAdapter {

    private Context mContext;
    private List<MyCustomerBean> mList;

    public MyCustomerAdaper(Context context, List<MyCustomerBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public MyCustomerBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so an id changes whenever items before it are added
        // or removed.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_customer, null);
            viewHolder = new ViewHolder(convertView);
            // The holder rides on the view's tag, and the else branch relies on every recycled
            // view having passed through this branch first.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MyCustomerBean myCustomerBean = getItem(position);
        // A null item skips both updates, so a recycled row keeps whatever avatar and nickname it
        // showed before.
        if (myCustomerBean != null) {
            GlideUtils.getInstance().load2(mContext, myCustomerBean.getAvatarUrl(), viewHolder.headImage,
                    60, R.mipmap.def_head, R.mipmap.def_head);
            viewHolder.nickTv.setText(myCustomerBean.getNickName());
        }
        return convertView;
    }

    /**
     * Looks up the avatar ImageView and nickname TextView once per inflated row, so rebinding a
     * recycled row needs no further findViewById calls.
     */
    static class ViewHolder {
        ImageView headImage;
        TextView nickTv;

        ViewHolder(View view) {
            headImage = view.findViewById(R.id.head_image);
            nickTv = view.findViewById(R.id.nick_tv);
        }
    }
}
