/*
 * Binds a list of vehicle parts entries to list rows, showing each part's name with its warranty
 * end time and hiding the divider under the last row. Rows are inflated once and then reused
 * through a holder kept in the view's tag, so child lookups happen only for freshly inflated rows.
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
import com.belvador.weixiu.receipt.bean.VehicleMsgBean;

import java.util.List;

public class CarPartsInfoAdapter extends BaseAdapter {

    private Context mContext;
    private List<VehicleMsgBean.DataBean.PartsInfoBean> mDetailsList;

    public CarPartsInfoAdapter(Context context, List<VehicleMsgBean.DataBean.PartsInfoBean> detailsList) {
        mContext = context;
        mDetailsList = detailsList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing.
        return mDetailsList == null ? 0 : mDetailsList.size();
    }

    @Override
    public VehicleMsgBean.DataBean.PartsInfoBean getItem(int position) {
        // Unlike getCount, this indexes the list directly, so it needs a non-null list and a
        // position below its size.
        return mDetailsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_car_parts_info, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            // A recycled row keeps whatever text and divider state it had before, so every field
            // below is set again on each bind.
            viewHolder = (ViewHolder) view.getTag();
        }
        //数据的绑定
        VehicleMsgBean.DataBean.PartsInfoBean productDetails = getItem(position);
        if (productDetails != null) {
            viewHolder.nameTv.setText(productDetails.getPartsName());
            // The end time is appended to the label as returned; a null end time would show as
            // "null" after the label.
            viewHolder.priceTv.setText("三包到期时间：" + productDetails.getEndTime());
        }
        if (position == mDetailsList.size()) {
            viewHolder.lineImage.setVisibility(View.GONE);
        } else {
            viewHolder.lineImage.setVisibility(View.VISIBLE);
        }
        // This check runs last, so it alone decides the divider: with 3 parts, position 2 hides it
        // and positions 0 and 1 show it. Both branches are needed because a recycled row keeps its
        // previous visibility.
        if (position == mDetailsList.size() - 1) {
            viewHolder.lineImage.setVisibility(View.GONE);
        } else {
            viewHolder.lineImage.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Caches the three child views of one row so that reused rows skip findViewById.
     */
    static class ViewHolder {
        TextView nameTv;
        TextView priceTv;
        ImageView lineImage;

        ViewHolder(View view) {
            nameTv = (TextView) view.findViewById(R.id.name_tv);
            priceTv = (TextView) view.findViewById(R.id.price_tv);
            lineImage = (ImageView) view.findViewById(R.id.line_image);
        }
    }

}
