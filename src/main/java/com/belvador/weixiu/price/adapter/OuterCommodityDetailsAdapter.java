/*
 * Binds product categories to a list in which each row shows a category name above a non-scrolling
 * grid of its products. On every getView call it copies the category's product array into
 * ProductDetails objects (id, icon url, name and sell price as text). It then hands that list to a
 * new CommodityDetailsAdapter set on the row's grid. This way the grid content always comes from
 * the current position, even when the row view is recycled.
 */
package com.belvador.weixiu.price.adapter;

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

public class OuterCommodityDetailsAdapter extends BaseAdapter {
    private final String TAG = "CommodityTypeAdapter==";
    private Context mContext;
    private List<OuterProductDetails.DataBean.ProductTypeArrayBean> mDetailsList;

    public OuterCommodityDetailsAdapter(Context context, List<OuterProductDetails.DataBean.ProductTypeArrayBean> detailsList) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        //该类别下的商品详情
        List<ProductDetails> dataList = new ArrayList<>();
        // An empty product array yields an empty dataList and so an empty grid.
        List<OuterProductDetails.DataBean.ProductTypeArrayBean.ProductArrayBean> productArrayBeanList = mDetailsList.get(position).getProductArray();
        String id = "";
        String url = "";
        String name = "";
        String price = "";
        ProductDetails productDetails ;
        for (int i = 0; i < productArrayBeanList.size(); i++) {
            id = productArrayBeanList.get(i).getProductId();
            url = productArrayBeanList.get(i).getIconUrl();
            name = productArrayBeanList.get(i).getProductName();
            // Concatenating with an empty string turns the sell price into the String that
            // ProductDetails takes.
            price = productArrayBeanList.get(i).getSellPrice() + "";
            productDetails = new ProductDetails(id, url, name, price);
            dataList.add(productDetails);
        }
        // Built from this position's category only, before the row view is resolved.
        CommodityDetailsAdapter commodityDetailsAdapter = new CommodityDetailsAdapter(mContext, dataList);
        ViewHolder holder;
        View view;
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_commodity_details_outer, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        OuterProductDetails.DataBean.ProductTypeArrayBean productDetails2 = null;
        productDetails2 = getItem(position);
        if (productDetails2 != null) {
            LogUtil.i(TAG, "position==" + position+"url=="+productDetails2.getProductTypeName());
            holder.nameTv.setText(productDetails2.getProductTypeName());
            // Setting the adapter on every bind replaces whatever products a recycled row showed
            // before.
            holder.item_commodity_details_lv.setAdapter(commodityDetailsAdapter);
        }
        return view;
    }

    /**
     * Holds the category label and product grid found in item_commodity_details_outer, kept as the
     * row view's tag.
     */
    static class ViewHolder {
        TextView nameTv;
        TextView priceTv;
        public ForbidScrollGridView item_commodity_details_lv;

        ViewHolder(View view) {
            nameTv = (TextView) view.findViewById(R.id.category_name_tv);
            item_commodity_details_lv = (ForbidScrollGridView) view.findViewById(R.id.item_commodity_details_lv);
        }
    }
}
