/*
 * Lists the goods of one order on the order-detail screen with icon, name, spec label, price,
 * quantity and a per-row button. The button's text depends on isReview, which is fixed in the
 * constructor. A tap on the button reaches the optional listener as a sub-view click with index 0
 * and the row position. The caller's list is kept by reference, so addAll and clearAll change that
 * list before redrawing.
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
import com.belvador.weixiu.mall.bean.OrderDetailBean;
import com.belvador.weixiu.utils.GlideUtils;

import java.util.List;

/*
订单详情的商品列表
 */
public class OrderDetailGoodsLvAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context mContext;
    private List<OrderDetailBean.DataBean.MallGoodsParamsBean> listData;
    private ItemMultClickListener mItemClickListener;
    /**
     * 1:订单评价 0:未评价
     */
    private int evaluateFlag;
    /**
     * 已完成的订单: 按钮为申请售后, 否则为申请退款
     */
    private boolean isReview;

    /**
     * Both flags are fixed for the adapter's life because neither has a setter, so a changed order
     * state needs a new adapter.
     */
    public OrderDetailGoodsLvAdapter(Context context, List<OrderDetailBean.DataBean.MallGoodsParamsBean> info, int evaluateFlag, boolean isReview) {
        this.layoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.listData = info;
        this.evaluateFlag = evaluateFlag;
        this.isReview = isReview;
    }

    //list数据发生变化时候调用
    public void addAll(List<OrderDetailBean.DataBean.MallGoodsParamsBean> info) {
        listData.addAll(info);
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemMultClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void clearAll() {
        listData.clear();
        notifyDataSetChanged();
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
    public long getItemId(int id) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The six child views are looked up once per inflated row and cached in the tag; a
        // recycled row reuses them.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_order_detail_goods_lv, null);
            viewHolder.item_goods_pic_iv = (ImageView) convertView.findViewById(R.id.item_goods_pic_iv);
            viewHolder.item_goods_name_tv = (TextView) convertView.findViewById(R.id.item_goods_name_tv);
            viewHolder.item_goods_descrip_tv = (TextView) convertView.findViewById(R.id.item_goods_descrip_tv);
            viewHolder.item_goods_price_tv = (TextView) convertView.findViewById(R.id.item_goods_price_tv);
            viewHolder.item_goods_number_tv = (TextView) convertView.findViewById(R.id.item_goods_number_tv);
            viewHolder.item_refund_tv = (TextView) convertView.findViewById(R.id.item_refund_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        OrderDetailBean.DataBean.MallGoodsParamsBean bean = listData.get(position);
        String url = bean.getGoodsIcon();
        // A null or empty icon URL becomes "", so the loader never receives null.
        url = TextUtils.isEmpty(url) ? "" : url;
        GlideUtils.getInstance().load(mContext, url, viewHolder.item_goods_pic_iv, 10, R.mipmap.def_head, R.mipmap.def_head);
        viewHolder.item_goods_name_tv.setText(bean.getGoodsName());
        // String concatenation prints a null param name as "null", so a missing spec would show as
        // "属性： null".
        viewHolder.item_goods_descrip_tv.setText("属性： " + bean.getParamName());
        // Prefixing "" turns the Double into text using Double.toString. For example, 12.5 shows
        // as 12.5 and 12.0 shows as 12.0, while a null price prints "null".
        viewHolder.item_goods_price_tv.setText("" + bean.getSellPrice());
        // The quantity is shown with an x prefix; for example, a count of 3 shows as x3.
        viewHolder.item_goods_number_tv.setText("x" + bean.getNum());
        // Completed orders (isReview true) get the after-sale label, and all others take the
        // refund text from the string resources.
        viewHolder.item_refund_tv.setText(isReview ? "申请售后" : mContext.getString(R.string.mine_orders_refund));
        // Only the button is clickable, not the whole row. Index 0 identifies this button to the
        // listener, and the click is dropped when no listener is set.
        viewHolder.item_refund_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null)
                    mItemClickListener.onItemSubViewClick(0, position);//退款按钮
            }
        });
        return convertView;
    }

    public class ViewHolder {
        public ImageView item_goods_pic_iv;
        public TextView item_goods_name_tv;//商品名称
        public TextView item_goods_descrip_tv;//属性说明
        public TextView item_goods_price_tv;//成交价格
        public TextView item_goods_number_tv;
        public TextView item_refund_tv;//退款
    }
}
