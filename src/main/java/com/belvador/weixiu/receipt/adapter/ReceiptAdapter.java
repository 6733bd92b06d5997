/*
 * Binds a list of ReceiptBean orders into list rows, each showing the order kind, time, distance
 * from a stored position and address. getView reuses inflated rows through a ViewHolder kept in
 * the view tag and rebinds every field on each call. Tapping a row's receipt text packs the
 * order's id, user id, displayed time and address, distance and end coordinates into a Bundle.
 * That Bundle goes to the owning ReceiptFragment through grabSheet.
 */
package com.belvador.weixiu.receipt.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.belvador.weixiu.R;
import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.map.util.AMapUtil;
import com.belvador.weixiu.receipt.bean.ReceiptBean;
import com.belvador.weixiu.receipt.fragment.ReceiptFragment;
import com.belvador.weixiu.utils.LogUtil;

import java.util.List;

/**
 * Describe:Fragment--主页list的adapter
 */
public class ReceiptAdapter extends BaseAdapter {

    private final String TAG = "ReceiptAdapter==";

    /**
     * Used only to obtain a LayoutInflater for new rows.
     */
    private Context mContext;

    /**
     * Held by reference, not copied, so later changes to the caller's list show up on the next
     * refresh.
     */
    private List<ReceiptBean> mList;

    /**
     * Receives the Bundle built when a row's receipt text is tapped.
     */
    private ReceiptFragment mHomeFragment;

    public ReceiptAdapter(Context context, List<ReceiptBean> list, ReceiptFragment homeFragment) {
        mContext = context;
        mList = list;
        mHomeFragment = homeFragment;
    }

    @Override
    public int getCount() {
        // A null list counts as empty rather than throwing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ReceiptBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift whenever the list changes.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 定义一个容器（ViewHolder对象）
        ViewHolder viewHolder = null;
        // 视图重用的关键
        if (convertView == null) {
            // 布局填充器填充布局文件
            convertView = LayoutInflater.from(mContext).inflate(R.layout.itme_home_list, null);
            // 创建一个容器对象
            viewHolder = new ViewHolder(convertView);
            // 将容器对象和视图绑定
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries its ViewHolder in the tag, so the findViewById
            // lookups are not repeated.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final ReceiptBean homeBean = this.getItem(position);
        if (homeBean != null) {
            viewHolder.distanceTv.setText("哈哈");
            String type = homeBean.getType();
            String time = null;
            // Type "1" renders as a real-time order with the order-time label and the state shape.
            // Type "2" renders as an appointment with the appointment-time label and the green
            // shape.
            if (type.equals("1")) {
                time = "下单时间：";
                viewHolder.stateTv.setText("实时");
                viewHolder.stateTv.setBackgroundResource(R.drawable.shape_home_state);
            } else if (type.equals("2")) {
                time = "预约时间：";
                viewHolder.stateTv.setText("预约");
                viewHolder.stateTv.setBackgroundResource(R.drawable.shape_green);
            }
            // For type "1" and an order time of 10:30, the row reads "下单时间：10:30".
            viewHolder.timeTv.setText(time + homeBean.getOrderTime());
            LatLonPoint latLng1 = new LatLonPoint(Constant.latitude, Constant.longitude);
            LatLonPoint latLng2 = new LatLonPoint(homeBean.getLat(), homeBean.getLng());
            // The distance is computed on every bind between the coordinates in Constant and the
            // order's lat/lng, then formatted by AMapUtil. It is also captured for the click
            // Bundle below.
            final String distance = AMapUtil.getFriendlyLineDistance(latLng1, latLng2);
            viewHolder.distanceTv.setText("距离：" + distance);
            viewHolder.addressTv.setText("用户地址：" + homeBean.getOrderAddr());

            // Putting the constant first lets equals tolerate a null belong type. Both branches
            // set visibility because a recycled row may still show the tag from a previous order.
            if ("2".equals(homeBean.getOrderBelongType())) {
                viewHolder.shop_order_tv.setVisibility(View.VISIBLE);
            }else {
                viewHolder.shop_order_tv.setVisibility(View.INVISIBLE);
            }

            final String id = homeBean.getId();
            final String userId = homeBean.getUserId();
            // These read back the rendered text, so "time" and "address" in the Bundle include the
            // Chinese label prefixes, not the raw bean values.
            final String time2 = viewHolder.timeTv.getText().toString();
            final String address = viewHolder.addressTv.getText().toString();

            // A fresh listener is attached on every bind, so a recycled row never fires for the
            // order it showed before.
            viewHolder.receiptTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", homeBean.getType());
                    bundle.putString("id", id);
                    bundle.putString("userId", userId);
                    bundle.putString("time", time2);
                    bundle.putString("address", address);
                    bundle.putString("distance", distance);
                    // The raw coordinates go in as doubles under the end* keys, separate from the
                    // formatted distance string.
                    bundle.putDouble("endLongitude", homeBean.getLng());
                    bundle.putDouble("endLatitude", homeBean.getLat());
                    LogUtil.i(TAG, "userId==" + userId);
                    mHomeFragment.grabSheet(bundle);
                }
            });

        }

        return convertView;
    }

    /**
     * Caches the six TextViews of one inflated row so that binding avoids repeated lookups.
     */
    static class ViewHolder {
        TextView stateTv;
        TextView timeTv;
        TextView distanceTv;
        TextView addressTv;
        TextView receiptTv;
        TextView shop_order_tv;

        ViewHolder(View view) {
            distanceTv = view.findViewById(R.id.distance_tv);
            stateTv = view.findViewById(R.id.state_tv);
            timeTv = view.findViewById(R.id.time_tv);
            addressTv = view.findViewById(R.id.address_tv);
            receiptTv = view.findViewById(R.id.receipt_tv);
            shop_order_tv = view.findViewById(R.id.shop_order_tv);
        }
    }

}
