/*
 * Binds the goods of an order confirmation list to ListView rows, each showing a cart item's
 * title, quantity, line total, spec text and image. The adapter keeps the list it is given, so
 * addAll and clearAll change the caller's list and then ask the view to redraw. getView reuses
 * recycled rows through a ViewHolder stored in each row's tag.
 */
package com.belvador.weixiu.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvador.weixiu.R;
import com.belvador.weixiu.common.interfaces.ItemMultClickListener;
import com.belvador.weixiu.mall.bean.ShopCartBean;
import com.belvador.weixiu.utils.LogsUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * 订单确认商品列表adapter
 */
public class ShopOrderGoodsLvAdapter extends BaseAdapter{

    /**
     * The same list object passed to the constructor, not a copy.
     */
    private List<ShopCartBean.DataEntity.DatasEntity> listData;
    private LayoutInflater layoutInflater;
    private Context mContext;
    private ItemMultClickListener mItemClickListener;

    public ShopOrderGoodsLvAdapter(Context context, List<ShopCartBean.DataEntity.DatasEntity> listData) {
        this.layoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.listData = listData;
    }

    public void addAll(List<ShopCartBean.DataEntity.DatasEntity> info){
        listData.addAll(info);
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemMultClickListener listener){
        this.mItemClickListener = listener;
    }

    public void clearAll(){
        listData.clear();
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // A null list gives an empty view here.
        return listData !=null ? listData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ShopOrderGoodsLvAdapter.ViewHolder holder = null;
        // Null means no recycled row is available, so the layout is inflated once and its child
        // views are cached in a holder set as the row's tag. Later reuse then skips findViewById.
        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.item_confirm_goods_lv, null);
            holder = new ShopOrderGoodsLvAdapter.ViewHolder();

            holder.item_name_tv = convertView.findViewById(R.id.item_name_tv);
            holder.item_number_tv = convertView.findViewById(R.id.item_number_tv);
            holder.item_price_tv = convertView.findViewById(R.id.item_price_tv);
            holder.item_attr_tv  = convertView.findViewById(R.id.item_speces_tv);
            holder.item_goods_iv = convertView.findViewById(R.id.item_goods_iv);
            convertView.setTag(holder);
        } else {

            holder = (ShopOrderGoodsLvAdapter.ViewHolder) convertView.getTag();
        }

        holder.item_name_tv.setText(listData.get(position).getTitle());
        holder.item_number_tv.setText("x"+listData.get(position).getCount());
        // The line total is unit price times quantity, computed in BigDecimal so the product is
        // not rounded in binary. For example, price 0.1 and count 3 give 0.3, shown as "¥0.3",
        // where plain double multiplication gives 0.30000000000000004.
        double price = BigDecimal.valueOf(listData.get(position).getPrice())
                .multiply(BigDecimal.valueOf(listData.get(position).getCount())).doubleValue();
        holder.item_price_tv.setText("¥"+price);
        holder.item_attr_tv.setText(listData.get(position).getSpeces());
        LogsUtil.normal("商品图片"+listData.get(position).getImg());
        // Glide loads the image asynchronously into the recycled ImageView and replaces any
        // earlier request on that view, so a reused row does not show the old image.
        Glide.with(mContext).load(listData.get(position).getImg()).into(holder.item_goods_iv);
        return convertView;
    }

    /**
     * Holds a row's child views so a recycled row is bound without looking them up again.
     */
    public static class ViewHolder {
        public TextView item_name_tv;//商品名称
        public TextView item_number_tv;//商品数量
        public TextView item_price_tv;//商品价格
        public TextView item_attr_tv;//商品属性
        public ImageView item_goods_iv;//商品图片

    }

}
