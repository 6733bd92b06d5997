/*
 * Fills each row of a ListView with one goods entry of a single order: picture, name, attribute
 * text, price and quantity, taken from a list of MallGoodsParamsBean. getView reuses row views
 * through a ViewHolder stored as the view's tag. Tapping any row opens OrderDetailMallActivity for
 * the one orderId given to the constructor. The isReview flag, also fixed at construction, decides
 * whether that screen gets evaluate flag 1 or 0. addAll and clearAll change the backing list and
 * then refresh the list view.
 */
package com.belvador.weixiu.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvador.weixiu.R;
import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.common.interfaces.ItemMultClickListener;
import com.belvador.weixiu.mall.activity.mine.my_order.OrderDetailMallActivity;
import com.belvador.weixiu.mall.bean.OrderAllSingleBean;
import com.belvador.weixiu.utils.GlideUtils;

import java.util.List;

/*
订单列表的列表(订单和商品都在同一级)
 */
public class OrderGoodsSingleLvAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context mContext;
    /**
     * Chosen by the caller at construction; true sends evaluate flag 1 to the detail screen, false
     * sends 0.
     */
    boolean isReview ;
    /**
     * Backing rows, held by reference, so addAll and clearAll also change the list the caller
     * passed in; both need it to be non-null.
     */
    private List<OrderAllSingleBean.DataBean.RecordsBean.MallGoodsParamsBean> listData;
    private ItemMultClickListener mItemClickListener;
    /**
     * Shared by every row: all goods in this adapter belong to the same order, so a tap on any of
     * them opens the same detail.
     */
    private String orderId;

    //list数据发生变化时候调用
    public void addAll(List<OrderAllSingleBean.DataBean.RecordsBean.MallGoodsParamsBean> info) {
        listData.addAll(info);
        notifyDataSetChanged();//提示数据发生变化
    }

    public void setItemClickListener(ItemMultClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    //list数据发生变化时候调用
    public void clearAll() {
        listData.clear();
        notifyDataSetChanged();//提示数据发生变化
    }

    public OrderGoodsSingleLvAdapter(Context context, List<OrderAllSingleBean.DataBean.RecordsBean.MallGoodsParamsBean> info,String orderId,boolean isReview) {
        this.layoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.orderId =orderId;
        this.listData = info;
        this.isReview =isReview;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
        return listData != null ? listData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int id) {
        // Every row reports id 0, so ids can't tell rows apart; callers go by position instead.
        return 0;
    }

    //item显示当前范围的数据，使用缓存
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a freshly inflated row looks up its child views; a recycled row gets them back from
        // the tag set below, which saves repeated findViewById calls.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_order_goods_lv, null);

            viewHolder.item_goods_pic_iv = (ImageView) convertView.findViewById(R.id.item_goods_pic_iv);
            viewHolder.item_delete_linear = (LinearLayout) convertView.findViewById(R.id.item_delete_linear);
            viewHolder.item_showinfo_linear = (LinearLayout) convertView.findViewById(R.id.item_showinfo_linear);
            viewHolder.item_goods_name_tv = (TextView) convertView.findViewById(R.id.item_goods_name_tv);
            viewHolder.item_goods_descrip_tv = (TextView) convertView.findViewById(R.id.item_goods_descrip_tv);
            viewHolder.item_goods_ratingbar = (RatingBar) convertView.findViewById(R.id.item_goods_ratingbar);
            viewHolder.item_goods_ratingbar_tv = (TextView) convertView.findViewById(R.id.item_goods_ratingbar_tv);
            viewHolder.item_goods_lable_tv = (TextView) convertView.findViewById(R.id.item_goods_lable_tv);
            viewHolder.item_goods_price_tv = (TextView) convertView.findViewById(R.id.item_goods_price_tv);
            viewHolder.item_goods_overdue_tv = (TextView) convertView.findViewById(R.id.item_goods_overdue_tv);
            viewHolder.item_goods_number_tv = (TextView) convertView.findViewById(R.id.item_goods_number_tv);
            viewHolder.item_goods_attr_tv = (TextView) convertView.findViewById(R.id.item_goods_attr_tv);
            viewHolder.item_goods_sub_rl = (RelativeLayout) convertView.findViewById(R.id.item_goods_sub_rl);
            viewHolder.item_goods_sum_tv = (TextView) convertView.findViewById(R.id.item_goods_sum_tv);
            viewHolder.item_goods_add_rl = (RelativeLayout) convertView.findViewById(R.id.item_goods_add_rl);
            viewHolder.item_delete_confirm_linear = (LinearLayout) convertView.findViewById(R.id.item_delete_confirm_linear);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();//获取到缓存
        }

        String url = listData.get(position).getGoodsIcon();
        // TextUtils.isEmpty is true for both null and "", so a missing icon reaches the image
        // loader as an empty string, never as null.
        url = TextUtils.isEmpty(url) ? "" : url;
        GlideUtils.getInstance().load(mContext, url, viewHolder.item_goods_pic_iv, 10, R.mipmap.def_head, R.mipmap.def_head);
        // Set on every bind, not just on inflation, because a recycled row view keeps whatever
        // panel visibility it had for its earlier row.
        viewHolder.item_delete_linear.setVisibility(View.GONE);
        viewHolder.item_showinfo_linear.setVisibility(View.VISIBLE);
        viewHolder.item_goods_name_tv.setText(listData.get(position).getGoodsName());
        viewHolder.item_goods_descrip_tv.setText("属性： " + listData.get(position).getParamName());
        // Prepending "" makes the value a String, so setText shows the number itself instead of
        // reading an int as a resource id; for num 3 the next line shows "x3".
        viewHolder.item_goods_price_tv.setText( "" + listData.get(position).getSellPrice());
        viewHolder.item_goods_number_tv.setText("x" + listData.get(position).getNum());

        // A new listener is set on each bind so the click belongs to this row; the target order
        // and the evaluate flag come from adapter fields, not from the row's goods.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listData.get(position).getStatus();
                if (isReview) {
                    // 已完成
                    Intent intent;
                    intent = new Intent(mContext, OrderDetailMallActivity.class);
                    intent.putExtra(Constant.CONFIG_INTENT_EVALUATE_FLAG, 1);//订单评价
                    // Concatenation hands the extra over as a String; a null orderId would arrive
                    // as the text "null".
                    intent.putExtra(Constant.CONFIG_INTENT_ORDER_CODE, "" + orderId);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, OrderDetailMallActivity.class);
                    intent.putExtra(Constant.CONFIG_INTENT_EVALUATE_FLAG, 0);//订单未评价
                    intent.putExtra(Constant.CONFIG_INTENT_ORDER_CODE, "" + orderId);
                    mContext.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    //类似于模板
    public class ViewHolder {
        public ImageView item_goods_pic_iv;
        public TextView item_goods_name_tv;//商品名称
        public TextView item_goods_descrip_tv;//属性说明
        public RatingBar item_goods_ratingbar;
        public TextView item_goods_ratingbar_tv;//评分
        public TextView item_goods_lable_tv;
        public TextView item_goods_price_tv;//成交价格
        public TextView item_goods_overdue_tv;
        public TextView item_goods_number_tv;
        public TextView item_goods_attr_tv;//品牌属性
        public RelativeLayout item_goods_sub_rl;
        public TextView item_goods_sum_tv;
        public RelativeLayout item_goods_add_rl;

        /**
         * getView hides the delete panel and shows the info panel on every bind.
         */
        public LinearLayout item_delete_linear;
        public LinearLayout item_showinfo_linear;
        public LinearLayout item_delete_confirm_linear;
    }

}
