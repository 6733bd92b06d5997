/*
 * Feeds a list view with one row per ProductDetails. Row views are recycled through a ViewHolder
 * kept in each view's tag, and getView fills the image, name and price for the row's position.
 */
package com.belvador.weixiu.price.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.weixiu.R;
import com.belvador.weixiu.price.bean.ProductDetails;
import com.belvador.weixiu.utils.GlideUtils;

import java.util.List;

/**
 * 商品详情适配器(只展示图片、名称、价格)
 */
public class CommodityDetailsAdapter extends BaseAdapter {

    private Context mContext;

    private List<ProductDetails> mDetailsList;

    public CommodityDetailsAdapter(Context context, List<ProductDetails> detailsList) {
        this.mContext = context;
        // The caller's list itself is kept, so changes to it appear after notifyDataSetChanged.
        this.mDetailsList = detailsList;
    }

    @Override
    public int getCount() {
        // A null list is shown as empty instead of failing.
        return mDetailsList == null ? 0 : mDetailsList.size();
    }

    @Override
    public ProductDetails getItem(int position) {
        return mDetailsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"SetTextI18n", "InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the layout_* attributes of the row root are not
            // applied. The holder is created once per new view and stored in its tag for reuse.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_commodity_details, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view already carries its holder, so findViewById runs only for new rows.
            holder = (ViewHolder) convertView.getTag();
        }
        ProductDetails productDetails = getItem(position);
        // A null element leaves a recycled row showing the previous item's values.
        if (productDetails != null) {
            GlideUtils.getInstance().load(mContext, productDetails.getIconUrl(), holder.headImage, 4, R.mipmap.product_def, R.mipmap.product_def);
            holder.nameTv.setText(productDetails.getName());
            // sellPrice is a String and is shown as is after the prefix, so "12.50" appears as
            // 价格：￥12.50.
            holder.priceTv.setText("价格：￥" + productDetails.getSellPrice());
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView headImage;//商品图片
        TextView nameTv;//商品名称
        TextView priceTv;//商品价格

        ViewHolder(View view) {
            headImage = view.findViewById(R.id.pic_image);
            nameTv = view.findViewById(R.id.name_tv);
            priceTv = view.findViewById(R.id.price_tv);
        }
    }
}
