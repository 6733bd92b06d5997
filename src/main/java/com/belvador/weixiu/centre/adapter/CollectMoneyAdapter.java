/*
 * Fills an AdapterView with one row per MyIncomeBean record, showing its name, a signed amount, an
 * optional remark and its time. getView reuses rows through a ViewHolder kept in each view's tag.
 * Amounts of 1000 or more go through formatToNumber for grouped, two-decimal display, and smaller
 * ones are shown as stored.
 */
package com.belvador.weixiu.centre.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvador.weixiu.R;
import com.belvador.weixiu.centre.bean.MyIncomeBean;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class CollectMoneyAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The list is kept by reference as passed in, and getCount treats null as an empty list.
     */
    private List<MyIncomeBean> mList;

    public CollectMoneyAdapter(Context context, List<MyIncomeBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public MyIncomeBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null root drops any layout params declared on the item layout's
            // root element, which is why the InflateParams lint warning is suppressed.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_collect_money, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MyIncomeBean myIncomeBean = getItem(position);
        if (myIncomeBean != null) {
            viewHolder.typeTv.setText(myIncomeBean.getName());
            String mount = myIncomeBean.getMount();
            // The amount must be a plain numeric string: new BigDecimal throws
            // NumberFormatException for non-numeric text and NullPointerException for null.
            BigDecimal mount1 = new BigDecimal(mount);
            // intValue truncates toward zero, so 999.99 takes the raw-string branch while 1000.5
            // shows as "+1,000.50" for type 1 and "-1,000.50" for any other type.
            if (mount1.intValue() >= 1000) {
                viewHolder.numTv.setText((myIncomeBean.getType() == 1 ? "+" : "-") + formatToNumber(mount1));
            } else {
                viewHolder.numTv.setText((myIncomeBean.getType() == 1 ? "+" : "-") + myIncomeBean.getMount());
            }

            // The literal text "null" counts as a missing remark, just like null or the empty
            // string, so the remark view is hidden instead of shown.
            if (myIncomeBean.getDescription() == null || "".equals(myIncomeBean.getDescription()) || "null".equals(myIncomeBean.getDescription())) {
                viewHolder.describeTv.setVisibility(View.GONE);
            } else {
                viewHolder.describeTv.setVisibility(View.VISIBLE);
                viewHolder.describeTv.setText(mContext.getString(R.string.remarks, myIncomeBean.getDescription()));
            }
            viewHolder.timeTv.setText(myIncomeBean.getTime());
        }
        return convertView;
    }

    /**
     * Groups digits and always shows two decimals, so 1234.5 becomes "1,234.50" with the default
     * locale's symbols. DecimalFormat rounds half-even, so 2.345 gives "2.34". Any value equal to
     * zero at any scale, such as 0.00, returns the bare "0".
     */
    public static String formatToNumber(BigDecimal obj) {
        DecimalFormat df = new DecimalFormat("###,##0.00");
        if (obj.compareTo(BigDecimal.ZERO) == 0) {
            return "0";
        } else {
            return df.format(obj);
        }
    }

    static class ViewHolder {

        TextView typeTv;
        TextView numTv;
        TextView timeTv;
        TextView describeTv;

        /**
         * Looks up the four row views once per inflated row, so rebinding a recycled view skips
         * findViewById.
         */
        ViewHolder(View view) {
            typeTv = view.findViewById(R.id.money_type_tv);
            numTv = view.findViewById(R.id.money_num_tv);
            timeTv = view.findViewById(R.id.money_time_tv);
            describeTv = view.findViewById(R.id.describe_tv);
        }
    }
}
