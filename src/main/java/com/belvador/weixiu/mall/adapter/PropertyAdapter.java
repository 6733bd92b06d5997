/*
 * Renders the spec picker. Each row is a map holding a category name under "type" and its label
 * strings under "lable", and the labels are drawn as tappable TextViews inside a LinearLayout. A
 * parallel list, selectList, stores the chosen label index for each row, with -1 meaning none.
 * initSelectProMap must size that list before rows are drawn; taps then update it and redraw, and
 * getSelectProMap turns it into one LableBean per row.
 */
package com.belvador.weixiu.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvador.weixiu.R;
import com.belvador.weixiu.common.interfaces.ItemMoreClickListener;
import com.belvador.weixiu.mall.bean.LableBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Package com.belvador.weixiu.mall.adapter
 * Des  商品规格选择 适配器
 * 每行一个规格类别: "type" 为类别名称, "lable" 为可选标签(ArrayList<String>), 每行只能选中一个标签
 */
public class PropertyAdapter extends BaseAdapter {
    private ItemMoreClickListener mItemClickListener;
    private Context mContext;
    private ArrayList<HashMap<String, Object>> listData;
    private LayoutInflater layoutInflater;
    /**
     * 每行选中标签的位置, -1 为未选
     */
    private List<Integer> selectList = new ArrayList<>();

    public PropertyAdapter(Context context, ArrayList<HashMap<String, Object>> mList) {
        this.layoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.listData = mList;
    }

    /**
     * 初始化选中状态, 每行都未选
     */
    public void initSelectProMap(ArrayList<HashMap<String, Object>> list) {
        // The selection is sized from the list passed in, not from listData, so callers must pass
        // the same list the adapter shows.
        selectList.clear();
        for (int i = 0; i < list.size(); i++) {
            selectList.add(-1);
        }
        notifyDataSetChanged();
    }

    /**
     * 每行一个结果: id 为类别名称, title 为选中的标签, 未选为 ""
     */
    public List<LableBean> getSelectProMap() {
        List<LableBean> result = new ArrayList<>();
        for (int i = 0; i < listData.size(); i++) {
            String title = "";
            if (selectList.get(i) >= 0) {
                // For example, row labels [S, M, L] with a stored value of 2 give the title "L",
                // while -1 keeps the title "".
                title = getLables(i).get(selectList.get(i));
            }
            // The "type" value must be a String, or this cast throws ClassCastException.
            result.add(new LableBean((String) listData.get(i).get("type"), title));
        }
        return result;
    }

    public void setItemClickListener(ItemMoreClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @SuppressWarnings("unchecked")
    private ArrayList<String> getLables(int position) {
        return (ArrayList<String>) listData.get(position).get("lable");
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
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_goods_property, null);
            holder.type_tv = convertView.findViewById(R.id.property_type_tv);
            holder.lable_linear = convertView.findViewById(R.id.property_lable_linear);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.type_tv.setText((String) listData.get(position).get("type"));
        // 标签每次重新生成, 复用的行不会保留上一行的标签
        holder.lable_linear.removeAllViews();
        ArrayList<String> lables = getLables(position);
        for (int i = 0; i < lables.size(); i++) {
            final int lablePosition = i;
            // Each label is inflated with the container as parent but not attached, so its layout
            // params from the label layout apply; addView below attaches it.
            TextView lable_tv = (TextView) layoutInflater.inflate(R.layout.item_goods_property_lable, holder.lable_linear, false);
            lable_tv.setText(lables.get(i));
            // Only the label whose index equals the row's stored choice is marked selected, so a
            // row shows at most one selected label.
            lable_tv.setSelected(selectList.get(position) == i);
            lable_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Storing the index and then redrawing replaces any earlier choice in this
                    // row. The listener receives the row and label indexes; for example, (1, 0)
                    // means the first label of the second row.
                    selectList.set(position, lablePosition);
                    notifyDataSetChanged();
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemSubViewClick(position, lablePosition);
                    }
                }
            });
            holder.lable_linear.addView(lable_tv);
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView type_tv;
        public LinearLayout lable_linear;
    }
}
