/*
 * Binds a list of ProductDetails to rows that show an image, name, sell price and a quantity
 * counter with minus and plus buttons. Quantities are not kept on the items: each row reads its
 * count from the PriceOperation instance held in ProductDetailsAdapter's static field, and each
 * tap writes a PriceSQ record with the new count back through insert. After every bind or tap,
 * updateSum reads all stored prices and writes the total of number times price into the summary
 * TextView it was given. close releases that shared PriceOperation.
 */
package com.belvador.weixiu.centre.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.weixiu.R;
import com.belvador.weixiu.database.bean.PriceSQ;
import com.belvador.weixiu.database.operation.PriceOperation;
import com.belvador.weixiu.price.bean.ProductDetails;
import com.belvador.weixiu.receipt.adapter.ProductDetailsAdapter;
import com.belvador.weixiu.utils.GlideUtils;
import com.belvador.weixiu.utils.LogUtil;

import java.util.List;

/**
 * 商品详情适配器
 */
public class ProductSearchDetailsAdapter extends BaseAdapter {

    private final String TAG = "ProductSearchDetailsAdapter==";


    private Context mContext;

    private List<ProductDetails> mDetailsList;


    /**
     * Label for the total. It may be null, in which case updateSum only logs the total.
     */
    private TextView sumTv;

    private PriceOperation priceOperation;//价格管理


    public ProductSearchDetailsAdapter(Context context, List<ProductDetails> mDetailsList, TextView sumTv) {
        this.mContext = context;
        this.mDetailsList = mDetailsList;
        this.sumTv = sumTv;

        // Not created here: the adapter reuses the static instance from ProductDetailsAdapter, so
        // both adapters read and write the same store.
        priceOperation = ProductDetailsAdapter.priceOperation;
    }


    @Override
    public int getCount() {
        // A null list is treated as zero rows, so getView is then never called.
        return mDetailsList == null ? 0 : mDetailsList.size();
    }


    @Override
    public ProductDetails getItem(int position) {
        return mDetailsList.get(position);
    }


    @Override
    public long getItemId(int position) {
        // The row position serves as the id.
        return position;
    }


    @SuppressLint({"SetTextI18n", "InflateParams"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Reused rows carry their ViewHolder in the tag, so findViewById runs once per inflated
        // row. Listeners are set again on every bind, so a recycled row acts on its current item.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_product_details, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        final ProductDetails productDetails = getItem(position);
        if (productDetails != null) {


            GlideUtils.getInstance().load(mContext, productDetails.getIconUrl(), holder.headImage, 4, R.mipmap.product_def, R.mipmap.product_def);

            holder.nameTv.setText(productDetails.getName());
            holder.priceTv.setText("价格：￥" + productDetails.getSellPrice());

            //查询该商品数量
            int num = priceOperation.selectById(productDetails.getId()) == null ? 0 : priceOperation.selectById(productDetails.getId()).getNumber();

            LogUtil.i(TAG, "id==" + productDetails.getId() + "==num==" + num);

            // With num 0 the minus button and the count are both hidden, leaving only the plus
            // button. The count text is still set to "0", so the add handler can parse it.
            holder.minusImage.setVisibility(num <= 0 ? View.GONE : View.VISIBLE);
            holder.dataTv.setVisibility(num <= 0 ? View.GONE : View.VISIBLE);
            holder.dataTv.setText(String.valueOf(num));

            // Recomputed on each bind so the total reflects stored quantities before any tap.
            updateSum();


            holder.addImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count text is always a number here because getView set it, even while
                    // hidden. For example, a hidden "0" becomes 1, and then the minus button and
                    // the count show.
                    if (holder.dataTv.getVisibility() == View.GONE) {
                        holder.dataTv.setVisibility(View.VISIBLE);
                    }
                    int data = Integer.valueOf(holder.dataTv.getText().toString());
                    LogUtil.d(TAG, "===========" + data);
                    data += 1;
                    holder.dataTv.setText(String.valueOf(data));

                    holder.minusImage.setVisibility(data <= 0 ? View.GONE : View.VISIBLE);
                    holder.dataTv.setVisibility(data <= 0 ? View.GONE : View.VISIBLE);

                    //存入数据库
                    PriceSQ priceSQ = new PriceSQ(
                            productDetails.getId(),
                            productDetails.getIconUrl(),
                            productDetails.getName(),
                            Double.valueOf(productDetails.getSellPrice()),
                            data
                    );
                    // Each tap stores the whole record (id, icon, name, parsed sell price and new
                    // count) rather than a change, so the stored number mirrors the counter.
                    priceOperation.insert(priceSQ);

                    updateSum();

                }
            });

            holder.minusImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Minus is shown only while the count is above 0, so one tap at 1 gives 0. At
                    // 0 both controls hide again, and a record with number 0 is still stored,
                    // which adds nothing to the sum.
                    int data = Integer.valueOf(holder.dataTv.getText().toString());
                    data -= 1;
                    holder.dataTv.setText(String.valueOf(data));

                    holder.minusImage.setVisibility(data <= 0 ? View.GONE : View.VISIBLE);
                    holder.dataTv.setVisibility(data <= 0 ? View.GONE : View.VISIBLE);

                    //存入数据库
                    PriceSQ priceSQ = new PriceSQ(
                            productDetails.getId(),
                            productDetails.getIconUrl(),
                            productDetails.getName(),
                            Double.valueOf(productDetails.getSellPrice()),
                            data
                    );
                    priceOperation.insert(priceSQ);

                    updateSum();
                }
            });

        }


        return convertView;

    }

    /**
     * Sums number × price over every stored PriceSQ, not only the rows in this list. For example,
     * 2 × 15.5 plus 1 × 3.0 gives 34.0, shown as 合计费用：34.0元. An empty store shows 0.0.
     */
    @SuppressLint("SetTextI18n")
    private void updateSum() {
        List<PriceSQ> list = priceOperation.getPrices();
        double sum = 0;
        for (int i = 0; i < list.size(); i++) {
            sum = sum + list.get(i).getNumber() * list.get(i).getPrice();
        }
        LogUtil.i(TAG, "sum==" + sum);
        if (sumTv != null) {
            sumTv.setText("合计费用：" + sum + "元");
        }
    }


    /**
     * Caches the six child views of item_product_details so that rebinding does not search the
     * layout again.
     */
    static class ViewHolder {
        ImageView headImage;//头部图片
        TextView nameTv;//商品名称
        TextView priceTv;//商品价格
        ImageView minusImage;
        /**
         * Shows the current quantity and is also the value the click handlers parse and change.
         */
        TextView dataTv;
        ImageView addImage;


        ViewHolder(View view) {
            headImage = view.findViewById(R.id.pic_image);
            nameTv = view.findViewById(R.id.name_tv);
            priceTv = view.findViewById(R.id.price_tv);
            minusImage = view.findViewById(R.id.minus_image);
            dataTv = view.findViewById(R.id.data_tv);
            addImage = view.findViewById(R.id.add_image);
        }
    }

    /**
     * Closes the PriceOperation this adapter shares through ProductDetailsAdapter's static field.
     * A null instance is skipped.
     */
    public void close() {
        if (priceOperation != null) {
            priceOperation.close();
        }
    }


}
