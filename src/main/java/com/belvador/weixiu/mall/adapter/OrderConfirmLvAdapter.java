/*
 * Lists the goods on the order confirmation screen with image, title, spec text, quantity and
 * price. Each row has a remark EditText whose text is copied into remarkList at that row's
 * position, and callers collect the remarks through getRemarkList. initRemark keeps remarkList at
 * one entry per item. The flag passed to addAll makes every row show quantity x1 instead of the
 * item's own count.
 */
package com.belvador.weixiu.mall.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.weixiu.R;
import com.belvador.weixiu.common.interfaces.ItemMultClickListener;
import com.belvador.weixiu.mall.bean.ShopCartBean;
import com.belvador.weixiu.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderConfirmLvAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<ShopCartBean.DataEntity.DatasEntity> listData;
    private ItemMultClickListener mItemClickListener;
    /**
     * Remark i belongs to listData row i; each entry starts as an empty string.
     */
    private List<String> remarkList = new ArrayList<>() ;
    private boolean mIsFromCashBackGoodsDetail; // 是否来自返利商品详情

    public OrderConfirmLvAdapter(Context context, List<ShopCartBean.DataEntity.DatasEntity> list) {
        this.layoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.listData = list;
        // Sizes remarkList to the initial list so afterTextChanged can set any row's entry without
        // an index error.
        initRemark(listData);
    }

    /**
     * remarkList is rebuilt from the whole list after appending, so any remarks typed before the
     * call are reset to empty strings. The display flag is replaced on every call.
     */
    public void addAll(List<ShopCartBean.DataEntity.DatasEntity> info, boolean isFromCashBackGoodsDetail) {
        this.listData.addAll(info);
        initRemark(listData);
        mIsFromCashBackGoodsDetail = isFromCashBackGoodsDetail;
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemMultClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void clearAll() {
        this.listData.clear();
        notifyDataSetChanged();
    }

    /**
     * Clears and refills with one empty string per item; 3 items give three empty remarks.
     */
    private void initRemark(List<ShopCartBean.DataEntity.DatasEntity> info) {
        remarkList.clear();
        for (int i = 0; i < info.size(); i++){
            remarkList.add("");
        }
    }

    /**
     * Returns the live list, which holds whatever the watchers last wrote.
     */
    public List<String> getRemarkList(){
        return remarkList;
    }

    @Override
    public int getCount() {
        return this.listData != null ? this.listData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.listData.get(position);
    }
    /**
     * Same lookup as getItem but returns the bean type, so callers need no cast.
     */
    public ShopCartBean.DataEntity.DatasEntity getCurBean(int position) {
        return this.listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = layoutInflater.inflate(R.layout.item_order_confirm_goods_lv, null);

            holder.item_favorite_iv = convertView.findViewById(R.id.item_favorite_iv);
            holder.item_favorite_description_iv = convertView.findViewById(R.id.item_favorite_description_iv);
            holder.order_name_tv = convertView.findViewById(R.id.item_name_tv);
            holder.order_number_tv = convertView.findViewById(R.id.item_count_tv);
            holder.order_price_tv = convertView.findViewById(R.id.item_price_tv);
            holder.item_remark_et = convertView.findViewById(R.id.item_remark_et);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String url = listData.get(position).getImg();

        // A null or empty image URL becomes an empty string before loading.
        if (TextUtils.isEmpty(url)) {
            url = "";
        }
        GlideUtils.getInstance().load(mContext, url, holder.item_favorite_iv, 10, R.mipmap.def_head, R.mipmap.def_head);

        holder.order_name_tv.setText(listData.get(position).getTitle());
        holder.item_favorite_description_iv.setText(listData.get(position).getSpeces());

        // For example, an item with count 3 shows "x3", but when the flag from addAll is set it
        // shows "x1" whatever its count.
        if(mIsFromCashBackGoodsDetail) {
            holder.order_number_tv.setText("x" + "1");
        }else{
            holder.order_number_tv.setText("x" + listData.get(position).getCount());
        }
        // The price value is shown as it is, with only a ¥ sign in front.
        holder.order_price_tv.setText("¥"+listData.get(position).getPrice());

        // After every edit the whole current text replaces the remark stored at the position
        // captured when this row was bound.
        holder.item_remark_et.addTextChangedListener(new TextWatcher() {
            private CharSequence charSequence;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                charSequence = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 将输入的字符串存在备注集合中
                remarkList.set(position, s.toString());

            }

        });


        return convertView;
    }

    public class ViewHolder {
        public  ImageView item_favorite_iv;
        public TextView  item_favorite_description_iv, order_name_tv, order_number_tv, order_price_tv;
        public EditText item_remark_et;
    }


}
