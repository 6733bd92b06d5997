/*
 * Shows product categories, each row holding a category name and a grid of that category's
 * products. On every getView it copies the category's product entries into ProductDetails objects
 * and builds a new ProductDetailsAdapter for them, passing on the shared total label. Each of
 * those constructions creates a new PriceOperation that replaces the static one used by all
 * product adapters.
 */
package com.belvador.weixiu.receipt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvador.weixiu.R;
import com.belvador.weixiu.common.view.custom.ForbidScrollGridView;
import com.belvador.weixiu.price.bean.OuterProductDetails;
import com.belvador.weixiu.price.bean.ProductDetails;
import com.belvador.weixiu.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailsOuterAdapter extends BaseAdapter {
    private final String TAG = "CommodityTypeAdapter==";
    private Context mContext;
    private List<OuterProductDetails.DataBean.ProductTypeArrayBean> mDetailsList;
    /**
     * Passed to every inner adapter, so all categories write their total into this one label.
     */
    private TextView sumTv;

    public ProductDetailsOuterAdapter(Context context, List<OuterProductDetails.DataBean.ProductTypeArrayBean> detailsList, TextView sumTv) {
        this.sumTv = sumTv;
        mContext = context;
        mDetailsList = detailsList;
    }

    @Override
    public int getCount() {
        return mDetailsList == null ? 0 : mDetailsList.size();
    }

    @Override
    public OuterProductDetails.DataBean.ProductTypeArrayBean getItem(int position) {
        return mDetailsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        List<ProductDetails> detailsList = new ArrayList<>();
        // The category's product array must be non-null; an empty array gives an empty grid.
        List<OuterProductDetails.DataBean.ProductTypeArrayBean.ProductArrayBean> productArrayBeanList = mDetailsList.get(position).getProductArray();
        for (int i = 0;i<productArrayBeanList.size();i++){
            String id = productArrayBeanList.get(i).getProductId();
            String iconUrl = productArrayBeanList.get(i).getIconUrl();
            String name = productArrayBeanList.get(i).getProductName();
            // Concatenating with an empty string turns the price into its string form, which
            // ProductDetailsAdapter later parses back with Double.valueOf.
            String sellPrice = productArrayBeanList.get(i).getSellPrice()+"";
            // Only id, icon, name and price are copied; the inner adapter reads quantities from
            // the price table.
            ProductDetails productDetails = new ProductDetails(id, iconUrl, name, sellPrice);
            detailsList.add(productDetails);
        }
        // A new inner adapter is built on every bind, before the row is inflated or reused,
        // including for recycled rows.
        ProductDetailsAdapter commodityDetailsAdapter = new ProductDetailsAdapter(mContext,detailsList,sumTv);
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_commodity_details_outer, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        OuterProductDetails.DataBean.ProductTypeArrayBean productDetails = getItem(position);
        if (productDetails != null){
            LogUtil.i(TAG, "position==" + position + "url==" + productDetails.getProductTypeName());
            viewHolder.nameTv.setText(productDetails.getProductTypeName());
            // Setting the fresh adapter replaces the grid's previous one, so a recycled row shows
            // this category's products.
            viewHolder.item_commodity_details_lv.setAdapter(commodityDetailsAdapter);

        }
        return view;
    }

    /**
     * Holds the category name and the product grid of one row.
     */
    static class ViewHolder {
        TextView priceTv;
        TextView nameTv;
        public ForbidScrollGridView item_commodity_details_lv;

        ViewHolder(View view) {
            nameTv = (TextView) view.findViewById(R.id.category_name_tv);
            item_commodity_details_lv = (ForbidScrollGridView) view.findViewById(R.id.item_commodity_details_lv);
        }
    }

}
