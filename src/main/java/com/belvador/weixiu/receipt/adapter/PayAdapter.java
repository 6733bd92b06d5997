/*
 * Binds product lines to list rows: the icon is loaded through Glide with a default image,
 * followed by the name, the sell price and the quantity shown as "X n", and the divider under the
 * last row is hidden. Rows are recycled through a holder stored in each view's tag, so views are
 * looked up only when a row is first inflated.
 */
package com.belvador.weixiu.receipt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvador.weixiu.R;
import com.belvador.weixiu.price.bean.ProductDetails;

import java.util.List;

public class PayAdapter extends BaseAdapter {

    private Context mContext;
    private List<ProductDetails> mDetailsList;

    public PayAdapter(Context context, List<ProductDetails> detailsList) {
        mContext = context;
        mDetailsList = detailsList;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows rather than an exception.
        return mDetailsList == null ? 0 : mDetailsList.size();
    }

    @Override
    public ProductDetails getItem(int position) {
        // Needs a non-null list and an in-range position, which the list view guarantees only
        // while getCount matches the list.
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
            view = LayoutInflater.from(mContext).inflate(R.layout.item_pay, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        if (position == mDetailsList.size()) {
            viewHolder.lineImage.setVisibility(View.GONE);
        } else {
            viewHolder.lineImage.setVisibility(View.VISIBLE);
        }
        //数据的绑定
        ProductDetails productDetails = getItem(position);
        if (productDetails != null) {
            // The default image is shown while the icon loads and again if loading fails, so a
            // recycled row shows it instead of the previous product's picture.
            Glide.with(mContext).load(productDetails.getIconUrl())
                    .placeholder(R.mipmap.product_def)
                    .error(R.mipmap.product_def)
                    .into(viewHolder.headImage);
            viewHolder.nameTv.setText(productDetails.getName());
            // The sell price is shown as the string it is stored as, with no currency label or
            // formatting.
            viewHolder.priceTv.setText(productDetails.getSellPrice());
            // With a quantity of 2 this shows "X 2".
            viewHolder.numTv.setText("X "+productDetails.getNum());
        }
        // Decides the divider's final state on every bind: with 4 products, only position 3 hides
        // it. Both branches are set because a recycled row keeps its earlier visibility.
        if (position == mDetailsList.size() - 1) {
            viewHolder.lineImage.setVisibility(View.GONE);
        } else {
            viewHolder.lineImage.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Holds the five child views of one row so they are looked up once per inflated row.
     */
    static class ViewHolder {
        ImageView headImage;
        TextView nameTv;
        TextView numTv;
        TextView priceTv;
        ImageView lineImage;

        ViewHolder(View view) {
            headImage = (ImageView) view.findViewById(R.id.head_image);
            nameTv = (TextView) view.findViewById(R.id.name_tv);
            priceTv = (TextView) view.findViewById(R.id.price_tv);
            numTv = (TextView) view.findViewById(R.id.num_tv);
            lineImage = (ImageView) view.findViewById(R.id.line_image);
        }
    }

}
