/*
 * Shows one row per order record: a status label, the total item count, the paid amount, a nested
 * ListView of that order's goods and up to four action buttons. getView turns the record's numeric
 * status string into a zero-based index, which picks both the label from statusList and which
 * buttons show with which text. Each bind builds a fresh OrderGoodsSingleLvAdapter for the nested
 * list, passing the order id and a review flag worked out from status and refund status. Button
 * taps go to the ItemMoreClickListener with the status index, the button number and the row
 * position, and the receiver can fetch the record through getOrerBeans or getListData.
 */
package com.belvador.weixiu.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.weixiu.R;
import com.belvador.weixiu.common.interfaces.ItemMoreClickListener;
import com.belvador.weixiu.mall.bean.OrderAllSingleBean;

import java.util.ArrayList;
import java.util.List;

/*
要考虑到复用问题，同个界面的两个列表要分开成两个adapter来处理
 */
public class OrderLvAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context mContext;
    /**
     * Held by reference to the caller's list; addAll and clearAll change it and need it to be
     * non-null.
     */
    private List<OrderAllSingleBean.DataBean.RecordsBean> listData;
    private ItemMoreClickListener mItemClickListener;
    private List<Integer> selectList = new ArrayList<>();
    /**
     * Label table indexed by status minus one; when a row view is inflated seven labels are
     * appended, so index 0 is 待付款 and index 6 is 已关闭.
     */
    private List<String> statusList = new ArrayList<>();

    //list数据发生变化时候调用
    public void addAll(List<OrderAllSingleBean.DataBean.RecordsBean> shopBeans) {
        listData.addAll(shopBeans);
        notifyDataSetChanged();//提示数据发生变化
    }

    public void setItemClickListener(ItemMoreClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    //list数据发生变化时候调用
    public void clearAll() {
        listData.clear();
        notifyDataSetChanged();//提示数据发生变化
    }

    /**
     * Lets the receiver of a button click look up the order behind the position it was given.
     */
    public OrderAllSingleBean.DataBean.RecordsBean getOrerBeans(int position) {
        return listData.get(position);
    }
    /**
     * Returns that order's goods list itself, the same list the nested adapter shows.
     */
    public List<OrderAllSingleBean.DataBean.RecordsBean.MallGoodsParamsBean> getListData(int position) {
        return listData.get(position).getMallGoodsParams();
    }

    public OrderLvAdapter(Context context, List<OrderAllSingleBean.DataBean.RecordsBean> orderAllBean) {
        this.layoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.listData = orderAllBean;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return listData != null ? listData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int id) {
        return 0;
    }

    //item显示当前范围的数据，使用缓存
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Prepending "" gives a String whatever type getStatus returns, so the "5" comparison
        // below is a plain string match.
        final String oldStatus = "" + listData.get(position).getStatus();
        OrderGoodsSingleLvAdapter orderGoodsAdapter;
        // Review flag for the nested rows: true only for status "5" (index 4, 已完成) whose refund
        // status is not 拒绝退款; status "5" with 拒绝退款, and every other status, give false.
        if("5".equals(oldStatus)){
            if("拒绝退款".equals(listData.get(position).getRefund_status())){
                orderGoodsAdapter = new OrderGoodsSingleLvAdapter(mContext, listData.get(position).getMallGoodsParams(), listData.get(position).getOrderId(), false);
            }else {
                orderGoodsAdapter = new OrderGoodsSingleLvAdapter(mContext, listData.get(position).getMallGoodsParams(), listData.get(position).getOrderId(), true);
            }
        }else{
            orderGoodsAdapter = new OrderGoodsSingleLvAdapter(mContext, listData.get(position).getMallGoodsParams(), listData.get(position).getOrderId(), false);
        }
        // Child views are looked up only for new rows; recycled rows reuse the holder kept in the
        // tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_order_lv, null);
            viewHolder = new ViewHolder();
            // Appended each time a new row view is inflated; lookups use only indices 0 to 6,
            // which the first fill already covers.
            statusList.add("待付款");statusList.add("待发货");statusList.add("待收货");statusList.add("待评价");statusList.add("已完成");statusList.add("已取消");statusList.add("已关闭");

            viewHolder.item_btn1_tv = (TextView) convertView.findViewById(R.id.item_btn1_tv);
            viewHolder.item_btn2_tv = (TextView) convertView.findViewById(R.id.item_btn2_tv);
            viewHolder.item_btn3_tv = (TextView) convertView.findViewById(R.id.item_btn3_tv);
            viewHolder.item_btn4_tv = (TextView) convertView.findViewById(R.id.item_btn4_tv);
            viewHolder.item_type_tv = (TextView) convertView.findViewById(R.id.item_type_tv);
            viewHolder.order_status_tv = (TextView) convertView.findViewById(R.id.order_status_tv);
            viewHolder.item_order_goods_number_tv = (TextView) convertView.findViewById(R.id.item_order_goods_number_tv);
            viewHolder.item_order_goods_price_tv = (TextView) convertView.findViewById(R.id.item_order_goods_price_tv);
            viewHolder.item_order_refuse_reson_tv = (TextView) convertView.findViewById(R.id.item_order_refuse_reson_tv);
            viewHolder.item_order_forbidlv = (ListView) convertView.findViewById(R.id.item_order_forbidlv);
            viewHolder.item_order_forbid_linear = (LinearLayout) convertView.findViewById(R.id.item_order_forbid_linear);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();//获取到缓存
        }

        // Turns the 1-based status into the index used for labels and the switch: "1" becomes 0
        // (待付款), "4" becomes 3 (待评价). A non-numeric string throws NumberFormatException, and a
        // value outside 1 to 7 makes getStatus throw IndexOutOfBoundsException.
        int status = Integer.valueOf(oldStatus) - 1 ;//订单当前状态

        // Adds up getNum over all goods of the order; quantities 2 and 3 give 5, shown as the
        // mine_order_all text followed by "5件商品". The goods list must not be null.
        int totalNumberAll = 0;
        for(int i=0; i<listData.get(position).getMallGoodsParams().size();i++){
            int goodsNumber = listData.get(position).getMallGoodsParams().get(i).getNum();
            totalNumberAll+=goodsNumber;
        }
        viewHolder.order_status_tv.setText(""+getStatus(status));
        viewHolder.item_order_goods_number_tv.setText(mContext.getString(R.string.mine_order_all) + totalNumberAll + "件商品");
        viewHolder.item_order_goods_price_tv.setText(""+listData.get(position).getPayAmount());
        // The nested list gets the adapter built at the top of this call, so a recycled row shows
        // the current order's goods.
        viewHolder.item_order_forbidlv.setAdapter(orderGoodsAdapter);

        // Chooses which of the four buttons show and their labels; INVISIBLE buttons still keep
        // their space in the layout.
        switch (status) {
            // Pending payment and pending review share one layout; the ternaries below give
            // 去支付/取消订单 for index 0 and 评价/删除 for index 3.
            case 0://待付款
            case 3://待评价
                viewHolder.item_btn1_tv.setVisibility(View.INVISIBLE);
                viewHolder.item_btn2_tv.setVisibility(View.INVISIBLE);
                viewHolder.item_btn3_tv.setVisibility(View.VISIBLE);
                viewHolder.item_btn4_tv.setVisibility(View.VISIBLE);
                viewHolder.item_btn3_tv.setBackgroundResource(R.color.main_bg);
                viewHolder.item_btn4_tv.setBackgroundResource(R.color.main_bg);
                viewHolder.item_btn3_tv.setText(status == 0 ? "去支付" : "评价");
                viewHolder.item_btn4_tv.setText(status == 0 ? "取消订单" : "删除");
                break;
            // Only button 4 is shown, labelled 提醒发货.
            case 1://待发货
                viewHolder.item_btn1_tv.setVisibility(View.INVISIBLE);
                viewHolder.item_btn2_tv.setVisibility(View.INVISIBLE);
                viewHolder.item_btn3_tv.setVisibility(View.INVISIBLE);
                viewHolder.item_btn4_tv.setVisibility(View.VISIBLE);
                viewHolder.item_btn1_tv.setBackgroundResource(R.color.main_bg);
                viewHolder.item_btn1_tv.setText(R.string.mine_orders_refund);//申请退款
                viewHolder.item_btn4_tv.setText("提醒发货");//发货提醒
                viewHolder.item_btn4_tv.setBackgroundResource(R.color.main_bg);
                break;
            case 2://待收货
                viewHolder.item_btn1_tv.setVisibility(View.INVISIBLE);
                viewHolder.item_btn2_tv.setVisibility(View.INVISIBLE);
                viewHolder.item_btn3_tv.setVisibility(View.INVISIBLE);
                viewHolder.item_btn4_tv.setVisibility(View.VISIBLE);
                viewHolder.item_btn3_tv.setBackgroundResource(R.color.main_bg);
                viewHolder.item_btn4_tv.setBackgroundResource(R.color.main_bg);
                viewHolder.item_btn4_tv.setText("确认收货");
                break;
            // Only button 4 is shown, as 删除.
            case 4://已完成
                viewHolder.item_btn1_tv.setVisibility(View.INVISIBLE);
                viewHolder.item_btn2_tv.setVisibility(View.INVISIBLE);
                viewHolder.item_btn3_tv.setVisibility(View.INVISIBLE);
                viewHolder.item_btn4_tv.setVisibility(View.VISIBLE);
                viewHolder.item_btn1_tv.setBackgroundResource(R.color.main_bg);
                viewHolder.item_btn1_tv.setText("申请售后");
                viewHolder.item_btn3_tv.setBackgroundResource(R.color.main_bg);
                viewHolder.item_btn4_tv.setBackgroundResource(R.color.main_bg);
                viewHolder.item_btn4_tv.setText("删除");
                break;
            // Sets only buttons 3 and 4, to 删除 and 追评.
            case 5://已取消
                viewHolder.item_btn3_tv.setVisibility(View.VISIBLE);
                viewHolder.item_btn4_tv.setVisibility(View.VISIBLE);
                viewHolder.item_btn3_tv.setText("删除");
                viewHolder.item_btn4_tv.setText("追评");
                break;
            case 6://已关闭
                viewHolder.item_btn1_tv.setVisibility(View.INVISIBLE);
                viewHolder.item_btn2_tv.setVisibility(View.INVISIBLE);
                viewHolder.item_btn3_tv.setVisibility(View.INVISIBLE);
                viewHolder.item_btn4_tv.setVisibility(View.VISIBLE);
                viewHolder.item_btn4_tv.setBackgroundResource(R.color.main_bg);
                viewHolder.item_btn4_tv.setText("删除");
                break;
        }

        // Each button sends the status index, its own number (1 to 4) and the row position; the
        // receiver tells actions apart by the first two, e.g. (0, 3) is the 去支付 button and (0, 4)
        // is 取消订单. Taps before setItemClickListener are ignored.
        viewHolder.item_btn1_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null)
                    mItemClickListener.onItemMulViewClick(status, 1, position);
            }
        });

        viewHolder.item_btn2_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null)
                    mItemClickListener.onItemMulViewClick(status, 2, position);
            }
        });

        viewHolder.item_btn3_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null)
                    mItemClickListener.onItemMulViewClick(status, 3, position);
            }
        });

        viewHolder.item_btn4_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null)
                    mItemClickListener.onItemMulViewClick(status, 4, position);
            }
        });

        return convertView;
    }

    //类似于模板
    public static class ViewHolder {
        public TextView order_status_tv;
        public TextView item_order_goods_number_tv;
        public TextView item_order_goods_price_tv;
        public TextView item_order_refuse_reson_tv;
        public TextView item_btn1_tv, item_btn2_tv, item_btn3_tv, item_btn4_tv, item_type_tv;
        public ListView item_order_forbidlv;
        public LinearLayout item_order_forbid_linear;
    }

    /**
     * Throws IndexOutOfBoundsException when index is outside the labels filled so far.
     */
    private String getStatus(int index){
        return statusList.get(index);
    }

}
