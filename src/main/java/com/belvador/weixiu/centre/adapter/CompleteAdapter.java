/*
 * Binds MaintenanceRecordBean records into list rows showing avatar, order time, name, address, a
 * type badge and the status text. getView reuses rows through a ViewHolder kept in the view's tag.
 * On each bind it also attaches a click listener that opens OrderDetailActivity for the row's
 * order id, but only when the record's state is 9 or 10. The adapter's Context both starts that
 * activity and, when it is an Activity, applies the slide transition.
 */
package com.belvador.weixiu.centre.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.weixiu.R;
import com.belvador.weixiu.centre.activity.OrderDetailActivity;
import com.belvador.weixiu.centre.bean.MaintenanceRecordBean;
import com.belvador.weixiu.utils.GlideUtils;

import java.util.List;

/**
 * Describe:已完成
 */

public class CompleteAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Kept by reference as passed in, and getCount treats null as no rows.
     */
    private List<MaintenanceRecordBean> mList;

    public CompleteAdapter(Context context, List<MaintenanceRecordBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public MaintenanceRecordBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"InflateParams", "SetTextI18n"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_complete, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MaintenanceRecordBean maintenanceRecordBean = getItem(position);
        if (maintenanceRecordBean != null) {
            // The avatar loads through GlideUtils with def_head as both the placeholder and the
            // error image, and 60 is passed to loadCache as is.
            GlideUtils.getInstance().loadCache(mContext, maintenanceRecordBean.getAvatar(), viewHolder.headImage,
                    60, R.mipmap.def_head, R.mipmap.def_head);
            viewHolder.timeTv.setText(maintenanceRecordBean.getOrderTime());
            viewHolder.nickTv.setText(maintenanceRecordBean.getName());
            viewHolder.addressTv.setText(maintenanceRecordBean.getOrderAddr());
            int type = maintenanceRecordBean.getType();
            // Type 1 gets the "实时" label on the shape_home_state background. Every other type,
            // including 0, gets "预约" on shape_green.
            viewHolder.typeTv.setText(type == 1 ? "实时" : "预约");
            viewHolder.typeTv.setBackgroundResource(type == 1 ? R.drawable.shape_home_state : R.drawable.shape_green);

            viewHolder.stateTv.setText(maintenanceRecordBean.getOrderStatusText());

            //为Item设置点击事件
            bindItemClickListenerOnOrderStatusAgree(maintenanceRecordBean.getState(), convertView, maintenanceRecordBean.getId());
        }

        return convertView;
    }

    /**
     * 为Item设置点击事件
     * 订单状态为9或10时查看订单详情
     *
     * @param orderStatus 订单状态
     * @param itemView    Item视图
     * @param orderId     订单id
     */
    private void bindItemClickListenerOnOrderStatusAgree(final int orderStatus, View itemView, final String orderId) {
        // A new listener is set on every bind and replaces the one left by the row's previous
        // record, so a recycled view always acts on its current record. For states other than 9 or
        // 10 the tap reaches the listener and nothing happens.
        if (itemView != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // orderStatus and orderId are captured when the row is bound, so the check
                    // uses the state the record had when the row was drawn, not at tap time.
                    if (orderStatus == 9 || orderStatus == 10) {
                        toViewOrderDetail(orderId);
                    }
                }
            });
        }
    }


    /**
     * 查看订单详情
     *
     * @param orderId 订单id
     */
    private void toViewOrderDetail(String orderId) {
        // The order id is sent as a String extra under the key "orderId".
        Intent viewOrderDetailIntent = new Intent(mContext, OrderDetailActivity.class);
        viewOrderDetailIntent.putExtra("orderId", orderId);
        mContext.startActivity(viewOrderDetailIntent);
        // overridePendingTransition exists only on Activity, so the slide animation is applied
        // only when the adapter was built with an Activity context. It is called right after
        // startActivity so that it applies to that launch.
        if (mContext instanceof Activity) {
            ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    static class ViewHolder {

        ImageView headImage;
        TextView timeTv;
        TextView typeTv;
        TextView stateTv;
        TextView nickTv;
        TextView addressTv;

        /**
         * Caches the six row views once per inflation so that recycled rows skip the lookups.
         */
        ViewHolder(View view) {
            headImage = view.findViewById(R.id.head_image);
            timeTv = view.findViewById(R.id.time_tv);
            typeTv = view.findViewById(R.id.type_tv);
            stateTv = view.findViewById(R.id.state_tv);
            nickTv = view.findViewById(R.id.nick_tv);
            addressTv = view.findViewById(R.id.address_tv);
        }
    }
}
