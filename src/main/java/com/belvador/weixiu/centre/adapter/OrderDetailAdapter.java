/*
 * Shows a list of ProductDetails as RecyclerView rows with an image, name, price and quantity, and
 * hides the divider under the last row. The holder is a bare RecyclerView.ViewHolder, so each bind
 * looks up its views again with findViewById.
 */
package com.belvador.weixiu.centre.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.weixiu.R;
import com.belvador.weixiu.price.bean.ProductDetails;
import com.belvador.weixiu.utils.GlideUtils;

import java.util.List;

public class OrderDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference as passed in, and getItemCount treats null as no rows.
     */
    private List<ProductDetails> mAccessoriesInfo;

    public OrderDetailAdapter(List<ProductDetails> accessoriesInfo) {
        this.mAccessoriesInfo = accessoriesInfo;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent without attaching keeps the layout params from the item
        // layout's root.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail_accessories, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed just to
        // wrap the inflated view.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(itemView) {
        };
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Leaves the row unbound when the list is null or empty.
        if (mAccessoriesInfo == null || mAccessoriesInfo.size() <= 0) return;
        ProductDetails itemData = mAccessoriesInfo.get(position);
        if (itemData != null) {
            ImageView accImg = holder.itemView.findViewById(R.id.iv_accessorices_img);
            TextView accName = holder.itemView.findViewById(R.id.tv_accessorices_name);
            TextView accPrice = holder.itemView.findViewById(R.id.tv_accessorices_price);
            TextView accSize = holder.itemView.findViewById(R.id.tv_accessorices_num);
            GlideUtils.getInstance().load(holder.itemView.getContext(), itemData.getIconUrl(), accImg, 5, R.mipmap.product_def, R.mipmap.product_def);

            accName.setText(itemData.getName());
            // The sell price is filled into the money_symbol format string, and the quantity gets
            // an "x" prefix, so a num of 3 shows "x3".
            accPrice.setText(holder.itemView.getContext().getString(R.string.money_symbol, itemData.getSellPrice()));
            String numFullText = "x" + itemData.getNum();
            accSize.setText(numFullText);

        }
        // Runs even when itemData is null, so the divider always follows the position. With 4
        // items only position 3 hides it, and INVISIBLE rather than GONE keeps the last row's
        // height unchanged.
        View splitLineView = holder.itemView.findViewById(R.id.v_split_line);
        splitLineView.setVisibility(position == mAccessoriesInfo.size() - 1 ? View.INVISIBLE : View.VISIBLE);

    }

    @Override
    public int getItemCount() {
        return mAccessoriesInfo == null ? 0 : mAccessoriesInfo.size();
    }
}
