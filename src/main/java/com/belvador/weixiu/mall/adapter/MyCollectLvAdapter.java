/*
 * Shows the user's favourite goods and tracks a 0/1 selection flag per row in selectList, which is
 * indexed like listData. Callers read getSelectList and getListData together to act on the chosen
 * goods. selectAll and cancelSelectAll set every flag and redraw. isShowDelete switches all rows
 * between a delete panel and an info panel with name, intro and price. On each row the quantity
 * buttons change only the displayed number, the delete icon reports sub-view code 0 and the row
 * position through ItemMultClickListener, and tapping the row opens GoodsDetailActivity for that
 * goods id.
 */
package com.belvador.weixiu.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvador.weixiu.R;
import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.common.interfaces.ItemMultClickListener;
import com.belvador.weixiu.mall.bean.MyCollectListBean;
import com.belvador.weixiu.mall.goods.GoodsDetailActivity;
import com.belvador.weixiu.utils.GlideUtils;
import com.belvador.weixiu.utils.LogsUtil;
import com.belvador.weixiu.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品收藏
 */
public class MyCollectLvAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<MyCollectListBean.DataBean.RecordsBean> listData;
    private ItemMultClickListener mItemClickListener;
    /**
     * Starts false, so rows first show goods info rather than the delete panel.
     */
    private Boolean isShowDelete = false;
    /**
     * Entry i is the selection flag for listData row i: 1 means selected and 0 means not.
     */
    private List<Integer> selectList = new ArrayList<>();

    public MyCollectLvAdapter(Context context, List<MyCollectListBean.DataBean.RecordsBean> info) {
        this.layoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.listData = info;
        // Seeds one unselected flag per initial item so the flags line up with the rows.
        initSelect(info);
    }

    /**
     * Adds the new flags before the new data so both lists grow together; with 5 items, adding 3
     * gives 8 rows and 8 flags, and the last 3 are unselected.
     */
    public void addAll(List<MyCollectListBean.DataBean.RecordsBean> info) {
        initSelect(info);
        this.listData.addAll(info);
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemMultClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Appends zeros without clearing, so it extends the flags already held instead of replacing
     * them.
     */
    private void initSelect(List<MyCollectListBean.DataBean.RecordsBean> info) {
        for (int i = 0; i < info.size(); i++) {
            selectList.add(0);
        }
    }

    /**
     * Returns the live list, so changes the caller makes show on the next redraw.
     */
    public List<Integer> getSelectList() {
        return selectList;
    }

    public List<MyCollectListBean.DataBean.RecordsBean> getListData() {
        return listData;
    }

    /**
     * Sets every existing flag to 1 and redraws so each row shows the red selected icon.
     */
    public void selectAll() {
        LogsUtil.normal("子项selectAll");
        for (int i = 0; i < selectList.size(); i++) {
            selectList.set(i, 1);
        }
        notifyDataSetChanged();
    }

    public void cancelSelectAll() {
        LogsUtil.normal("cancelSelectAll");
        for (int i = 0; i < selectList.size(); i++) {
            selectList.set(i, 0);
        }
        notifyDataSetChanged();
    }

    public void initSelect(int value) {
        selectList.clear();
        for (int i = 0; i < selectList.size(); i++) {
            selectList.set(i, value);
        }
    }

    /**
     * Empties the data and the flags together, leaving both lists at size zero.
     */
    public void clearAll() {
        this.listData.clear();
        selectList.clear();
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        this.listData.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Applies to all rows at once; the redraw makes each visible row swap panels.
     */
    public void isShowDelete(Boolean isflag) {
        isShowDelete = isflag;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return this.listData != null ? this.listData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = layoutInflater.inflate(R.layout.item_my_collect_list, null);

            holder.item_goods_select_linear = convertView.findViewById(R.id.item_goods_select_linear);
            holder.item_goods_select_tv = convertView.findViewById(R.id.item_goods_select_tv);
            holder.item_goods_pic_iv = convertView.findViewById(R.id.item_goods_pic_iv);
            holder.item_delete_linear = convertView.findViewById(R.id.item_delete_linear);
            holder.item_showinfo_linear = convertView.findViewById(R.id.item_showinfo_linear);
            holder.item_goods_name_tv = convertView.findViewById(R.id.item_goods_name_tv);
            holder.item_goods_descrip_tv = convertView.findViewById(R.id.item_goods_descrip_tv);
            holder.item_goods_ratingbar = convertView.findViewById(R.id.item_goods_ratingbar);
            holder.item_goods_ratingbar_tv = convertView.findViewById(R.id.item_goods_ratingbar_tv);
            holder.item_goods_lable_tv = convertView.findViewById(R.id.item_goods_lable_tv);
            holder.item_goods_price_tv = convertView.findViewById(R.id.item_goods_price_tv);
            holder.item_goods_overdue_tv = convertView.findViewById(R.id.item_goods_overdue_tv);
            holder.item_shop_delete_iv = convertView.findViewById(R.id.item_shop_delete_iv);
            holder.item_goods_sub_rl = convertView.findViewById(R.id.item_goods_sub_rl);
            holder.item_goods_sum_tv = convertView.findViewById(R.id.item_goods_sum_tv);
            holder.item_goods_add_rl = convertView.findViewById(R.id.item_goods_add_rl);
            holder.item_delete_confirm_linear = convertView.findViewById(R.id.item_delete_confirm_linear);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 复用的行也要加载当前商品的图片
        String url = listData.get(position).getMallGoodsInfo().getGoodsIcon();
        // A null or empty icon URL becomes an empty string before it reaches the image loader.
        if (TextUtils.isEmpty(url)) {
            url = "";
        }
        GlideUtils.getInstance().load(mContext, url, holder.item_goods_pic_iv, 10,
                R.drawable.icon_defualt_null, R.mipmap.product_def);

        // The icon is set from the flag on every bind, so a recycled row shows the state of its
        // current item.
        if (selectList.get(position) == 1) {
            holder.item_goods_select_tv.setBackgroundResource(R.drawable.icon_selected_red);
        } else {
            holder.item_goods_select_tv.setBackgroundResource(R.drawable.icon_select_normal);
        }

        // In delete mode the name, intro and price are not rebound, because the info panel that
        // holds them is hidden.
        if (isShowDelete) {
            holder.item_delete_linear.setVisibility(View.VISIBLE);
            holder.item_showinfo_linear.setVisibility(View.GONE);
        } else {
            holder.item_delete_linear.setVisibility(View.GONE);
            holder.item_showinfo_linear.setVisibility(View.VISIBLE);
            holder.item_goods_name_tv.setText(listData.get(position).getMallGoodsInfo().getGoodsName());
            holder.item_goods_descrip_tv.setText(listData.get(position).getMallGoodsInfo().getGoodsIntro());
            holder.item_goods_price_tv.setText("" + listData.get(position).getMallGoodsInfo().getGoodsDefaultPrice());
        }

        // Flips the flag and updates the icon in place without a full redraw; the position is the
        // one captured when the row was bound.
        holder.item_goods_select_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectList.get(position) == 1) {
                    selectList.set(position, 0);
                    holder.item_goods_select_tv.setBackgroundResource(R.drawable.icon_select_normal);
                } else {
                    selectList.set(position, 1);
                    holder.item_goods_select_tv.setBackgroundResource(R.drawable.icon_selected_red);
                }

            }
        });

        // Reads the number shown and lowers it but never below 1: 3 becomes 2, 2 becomes 1, and at
        // 1 a toast appears and the value stays. Only the text changes, not the bean. Text that is
        // not an integer makes parseInt throw NumberFormatException.
        holder.item_goods_sub_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int count = Integer.parseInt(holder.item_goods_sum_tv.getText().toString().trim());

                if (count > 2) {
                    count--;
                } else if (count == 2) {
                    count = 1;
                } else if (count == 1) {
                    ToastUtil.DisplayToast(mContext, "数量不能再少了哦~~");
                }

                holder.item_goods_sum_tv.setText("" + count);

            }
        });

        // Raises the shown number by one with no upper limit; as with the minus button, only the
        // text is updated.
        holder.item_goods_add_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int count = Integer.parseInt(holder.item_goods_sum_tv.getText().toString().trim());
                count++;
                holder.item_goods_sum_tv.setText("" + count);
            }
        });

        // Code 0 tells the listener the delete icon was tapped; nothing happens if no listener is
        // set.
        holder.item_shop_delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemSubViewClick(0, position);
                }
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The goods id is sent as a string extra under Constant.CONFIG_INTENT_ID for the
                // detail screen to read.
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                intent.putExtra(Constant.CONFIG_INTENT_ID, "" + listData.get(position).getMallGoodsInfo().getId());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }


    public class ViewHolder {
        public LinearLayout item_goods_select_linear, item_delete_linear, item_showinfo_linear,
                item_delete_confirm_linear;
        public TextView item_goods_select_tv, item_goods_overdue_tv, item_goods_name_tv, item_goods_descrip_tv, item_goods_ratingbar_tv, item_goods_lable_tv, item_goods_price_tv, item_goods_sum_tv;
        public ImageView item_goods_pic_iv, item_shop_delete_iv;
        public RatingBar item_goods_ratingbar;
        public RelativeLayout item_goods_sub_rl, item_goods_add_rl;
    }


}
