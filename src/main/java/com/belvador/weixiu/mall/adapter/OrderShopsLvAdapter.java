/*
 * Builds the per-shop rows of an order confirmation list: shop name, a nested ListView of that
 * shop's goods, a coupon row and a remark field. Several lists run in parallel by position:
 * listData holds the shops, infoData the goods list for each shop at the same index, and
 * remarkList the text typed into each shop's remark field. getView binds a fresh
 * ShopOrderGoodsLvAdapter per shop, writes remark edits back into remarkList and reports coupon
 * taps to the ItemMultClickListener. updateVoucher then lets the caller show the chosen coupon
 * text on one row.
 */
package com.belvador.weixiu.mall.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvador.weixiu.R;
import com.belvador.weixiu.common.interfaces.ItemMultClickListener;
import com.belvador.weixiu.mall.bean.ShopBean;
import com.belvador.weixiu.mall.bean.ShopCartBean;

import java.util.ArrayList;
import java.util.List;

/*
要考虑到复用问题，同个界面的两个列表要分开成两个adapter来处理
 */
public class OrderShopsLvAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context mContext;
    private List<ShopBean.DataEntity.DatasEntity> listData;
    /**
     * One goods list per shop; entry i must exist for every shop index i, since getView reads it
     * directly.
     */
    private List<List<ShopCartBean.DataEntity.DatasEntity>> infoData;
    private List<String> frightShow;
    private ItemMultClickListener mItemClickListener;
    private List<Integer> selectList = new ArrayList<>();
    /**
     * One remark per shop position, starting as ""; getRemarkList hands out this same list, so the
     * caller sees edits as they are typed.
     */
    private List<String> remarkList = new ArrayList<>();
    /**
     * Coupon display state, set by updateVoucher and read in getView.
     */
    private Boolean m_isSelectVoucher = false;
    private int m_voucherPosition = 0;
    private String m_voucherContent = "";

    //list数据发生变化时候调用
    public void addAll(List<ShopBean.DataEntity.DatasEntity> shopBeans,List<List<ShopCartBean.DataEntity.DatasEntity>> goodsBeans,List<String> frightShow) {
        listData.addAll(shopBeans);
        infoData.addAll(goodsBeans);
        this.frightShow.addAll(frightShow);
        // selectList and remarkList are rebuilt from this batch only: after adding 3 shops they
        // hold 3 entries, and earlier remarks are discarded.
        initSelect(shopBeans);
        initRemark(shopBeans);
        notifyDataSetChanged();//提示数据发生变化
    }

    /**
     * While isSelectVoucher is true, only the row at position shows content, drawn in the black
     * text colour.
     */
    public void updateVoucher(Boolean isSelectVoucher,int position, String content) {
        m_isSelectVoucher = isSelectVoucher;
        m_voucherPosition = position;
        m_voucherContent = content;
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemMultClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Resets to one 0 for each shop in info.
     */
    private void initSelect(List<ShopBean.DataEntity.DatasEntity> info) {
        selectList.clear();
        for (int i = 0; i < info.size(); i++) {
            selectList.add(0);
        }
    }

    private void initRemark(List<ShopBean.DataEntity.DatasEntity> info) {
        remarkList.clear();
        for (int i = 0; i < info.size(); i++) {
            remarkList.add("");
        }
    }

    /**
     * Sets every flag to 1 and redraws; cancelSelectAll below sets them back to 0.
     */
    public void selectAll() {
        for (int i = 0; i < selectList.size(); i++) {
            selectList.set(i, 1);
        }
        notifyDataSetChanged();
    }

    public void cancelSelectAll() {
        for (int i = 0; i < selectList.size(); i++) {
            selectList.set(i, 0);
        }
        notifyDataSetChanged();
    }

    /**
     * Only shops and goods lists are emptied; frightShow, selectList and remarkList keep their
     * entries.
     */
    public void clearAll() {
        listData.clear();
        infoData.clear();
        notifyDataSetChanged();//提示数据发生变化
    }

    /**
     * Stores the lists by reference, so later addAll calls append to the same lists the caller
     * passed, frightShow1 included.
     */
    public OrderShopsLvAdapter(Context context, List<ShopBean.DataEntity.DatasEntity> shopBeans,List<List<ShopCartBean.DataEntity.DatasEntity>> goodsBeans,List<String> frightShow1) {
        this.layoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.listData = shopBeans;
        this.infoData = goodsBeans;
        this.frightShow =frightShow1;
        initSelect(listData);
        initRemark(listData);
    }

    public List<String> getRemarkList() {
        return remarkList;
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
    public long getItemId(int id) {
        return 0;
    }

    //item显示当前范围的数据，使用缓存
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new goods adapter is made on every bind from this shop's goods list, so a recycled row
        // shows the goods of the shop at position.
        ShopOrderGoodsLvAdapter orderGoodsAdapter = new ShopOrderGoodsLvAdapter(mContext, infoData.get(position));
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_order_confirm, null);
            viewHolder = new ViewHolder();
            viewHolder.item_shop_name_tv = (TextView) convertView.findViewById(R.id.item_shop_name_tv);
            viewHolder.item_use_coupon_rl = (RelativeLayout) convertView.findViewById(R.id.item_use_coupon_rl);
            viewHolder.item_goods_lv = (ListView) convertView.findViewById(R.id.item_goods_lv);
            viewHolder.item_remark_et = (EditText) convertView.findViewById(R.id.item_remark_et);
            viewHolder.item_select_tv = (TextView) convertView.findViewById(R.id.item_select_tv);
            viewHolder.item_shop_fright_type = (TextView) convertView.findViewById(R.id.item_shop_fright_type);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();//获取到缓存
        }

        // The chosen coupon text goes only to the row whose position matches the one passed to
        // updateVoucher.
        if (m_isSelectVoucher && m_voucherPosition == position) {
            viewHolder.item_select_tv.setText(m_voucherContent);
            viewHolder.item_select_tv.setTextColor(mContext.getResources().getColor(R.color.text_font_black));
        }

        viewHolder.item_shop_name_tv.setText(listData.get(position).getShopname());
        viewHolder.item_goods_lv.setAdapter(orderGoodsAdapter);

        // afterTextChanged stores the whole field text at this row's position, so remarkList must
        // already hold an entry there from initRemark.
        viewHolder.item_remark_et.addTextChangedListener(new TextWatcher() {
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
                remarkList.set(position, s.toString());
            }
        });

        // The listener passes the coupon layout of this row's own view together with position.
        final ViewHolder itemHolder = viewHolder;
        viewHolder.item_use_coupon_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null)
                    mItemClickListener.onItemClick(itemHolder.item_use_coupon_rl, position);
            }
        });

        return convertView;
    }

    //类似于模板
    public static class ViewHolder {
        public TextView item_shop_name_tv;
        public ListView item_goods_lv;
        public EditText item_remark_et;
        public TextView item_select_tv;
        public RelativeLayout item_use_coupon_rl;
        public TextView item_shop_fright_type;
    }

}
