/*
 * Lists products with a quantity stepper and keeps each chosen quantity in a local price table
 * through PriceOperation, showing the running total of all stored rows in an outside TextView.
 * getView reads a product's stored count to decide whether the minus button and the count are
 * visible. The plus and minus listeners write the new count back with insert and then call
 * updateSum, which recomputes the total from every stored row and rebinds the list. The
 * PriceOperation sits in a static field and is also handed to the application object, so all
 * instances share the one created last, and close releases it.
 */
package com.belvador.weixiu.receipt.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.weixiu.R;
import com.belvador.weixiu.base.WXApplication;
import com.belvador.weixiu.database.bean.PriceSQ;
import com.belvador.weixiu.database.operation.PriceOperation;
import com.belvador.weixiu.price.bean.ProductDetails;
import com.belvador.weixiu.utils.GlideUtils;
import com.belvador.weixiu.utils.LogUtil;

import java.math.BigDecimal;
import java.util.List;

public class ProductDetailsAdapter extends BaseAdapter {
    private final String TAG = "ProductDetailsAdapter==";
    private Context mContext;
    private List<ProductDetails> mDetailsList;
    /**
     * Total label; it may be null, in which case the total is still computed but not shown.
     */
    private TextView sumTv;
    /**
     * Static, so constructing any new adapter replaces the database helper used by every existing
     * instance and by their click listeners.
     */
    public static PriceOperation priceOperation;

    public ProductDetailsAdapter(Context context, List<ProductDetails> detailsList, TextView sumTv) {
        mContext = context;
        mDetailsList = detailsList;
        this.sumTv = sumTv;
        priceOperation = new PriceOperation(context);
        ((WXApplication)WXApplication.getContext()).setPriceTable(priceOperation);
    }
    @Override
    public int getCount() {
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

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_product_details, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        //数据的绑定
        ProductDetails productDetails = getItem(position);
        if (productDetails != null) {
            GlideUtils.getInstance().load(mContext, productDetails.getIconUrl(),
                    viewHolder.headImage, 4,R.mipmap.product_def,R.mipmap.product_def);
            viewHolder.nameTv.setText(productDetails.getName());
            viewHolder.priceTv.setText("价格：￥" + productDetails.getSellPrice());
            PriceSQ sq = priceOperation.selectById(productDetails.getId());
            // The stored count for this product id, or 0 when it has no row. At 0 both the minus
            // button and the count are hidden, leaving only the plus button.
            int num = sq == null ? 0 : priceOperation.selectById(productDetails.getId()).getNumber();
            LogUtil.i(TAG, "id==" + productDetails.getId() + "==num==" + num);
            viewHolder.minusImage.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
            viewHolder.dataTv.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
            viewHolder.dataTv.setText(String.valueOf(num));
            LogUtil.i(TAG, "num==" + num);
            showSum();
            // viewHolder is assigned in two branches, so it is not effectively final; this copy
            // lets the anonymous listeners capture it.
            ViewHolder holder = viewHolder;
            // Listeners are replaced on every bind, so a recycled row's buttons act on the product
            // the row now shows.
            viewHolder.addImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.dataTv.getVisibility() == View.GONE) {
                        holder.dataTv.setVisibility(View.VISIBLE);
                    }
                    // read the current count from the database, not from the bind-time snapshot
                    int num = priceOperation.selectById(productDetails.getId()) == null ? 0 : priceOperation.selectById(productDetails.getId()).getNumber();
                    // For example, a stored count of 2 becomes 3 here, and 3 is shown and written
                    // back.
                    num++;
                    LogUtil.d(TAG, num+"-----------------------");
                    holder.dataTv.setText(String.valueOf(num));
                    holder.minusImage.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
                    holder.dataTv.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
                    // The sell price string must parse as a number, otherwise Double.valueOf
                    // throws before anything is stored.
                    PriceSQ priceSQ = new PriceSQ(productDetails.getId(), productDetails.getIconUrl(), productDetails.getName(), Double.valueOf(productDetails.getSellPrice()), num);
                    // The full row is rebuilt from the product and the new count and passed to
                    // insert on every click, whether it is the first click or a later one.
                    priceOperation.insert(priceSQ);
                    // Refreshes the total, then rebinds the rows so their counts are reread from
                    // the table.
                    updateSum();
                }
            });

            viewHolder.minusImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts from the count on screen, not from the table. The minus button is
                    // visible only while that count is above 0, so a count of 1 goes to 0, which
                    // hides both the minus button and the count.
                    int minNum = Integer.valueOf(holder.dataTv.getText().toString());
                    minNum--;
                    holder.dataTv.setText(String.valueOf(minNum));
                    holder.minusImage.setVisibility(minNum > 0 ? View.VISIBLE : View.GONE);
                    holder.dataTv.setVisibility(minNum > 0 ? View.VISIBLE : View.GONE);
                    PriceSQ priceSQ = new PriceSQ(productDetails.getId(), productDetails.getIconUrl(), productDetails.getName(), Double.valueOf(productDetails.getSellPrice()), minNum);
                    // A count of 0 is still stored, and it adds 0 to the total.
                    priceOperation.insert(priceSQ);
                    updateSum();
                }
            });
            showSum();
        }

        return view;
    }

    public void updateSum() {
        showSum();
        // notifyDataSetChanged rebinds the visible rows, and each bind calls showSum again.
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    private void showSum() {
        // Sums over every stored row, not only the products in this list.
        List<PriceSQ> list = priceOperation.getPrices();
        BigDecimal sum = new BigDecimal("0");
        for (int i = 0; i < list.size(); i++) {
            // Each BigDecimal is built from the value's string form, so the double price is taken
            // exactly as printed. For example, 2 × 12.5 plus 1 × 3.0 gives 28.0.
            BigDecimal bd1 = new BigDecimal(String.valueOf(list.get(i).getNumber()));
            BigDecimal bd2 = new BigDecimal(String.valueOf(list.get(i).getPrice()));
            sum = sum.add(bd1.multiply(bd2));
            LogUtil.i(TAG, "bd==" + bd1.multiply(bd2));
            LogUtil.i(TAG, "sum==" + sum);
        }
        if (sumTv != null) {
            // With no stored rows the label shows a total of 0.
            sumTv.setText("合计费用：" + sum + "元");
        }
    }

    /**
     * Closes the shared static helper, which is also the one that every other instance and the
     * application object hold.
     */
    public void close() {
        if (priceOperation != null) {
            priceOperation.close();
        }
    }

    /**
     * Child views of one product row: icon, name, price and the minus, count and plus controls.
     */
    static class ViewHolder {
        ImageView headImage;
        TextView nameTv;
        TextView priceTv;
        ImageView minusImage;
        TextView dataTv;
        ImageView addImage;

        ViewHolder(View view) {
            headImage = (ImageView) view.findViewById(R.id.pic_image);
            nameTv = (TextView) view.findViewById(R.id.name_tv);
            priceTv = (TextView) view.findViewById(R.id.price_tv);
            minusImage = (ImageView) view.findViewById(R.id.minus_image);
            dataTv = (TextView) view.findViewById(R.id.data_tv);
            addImage = (ImageView) view.findViewById(R.id.add_image);
        }
    }

}
