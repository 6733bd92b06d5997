/*
 * Builds the shopping cart as one row per shop, each row holding a LinearLayout filled with one
 * view per goods item from the matching entry of infoData. A third nested list, selectList,
 * mirrors infoData with a 0 or 1 for each item. initSelect appends zero-filled entries whenever
 * goods are added, and clearAll empties all three lists together so their indexes stay aligned.
 * Selection toggles and quantity steps change the selection or the item beans in place and post
 * EventBus events. Whole-line taps and long presses go to the optional ItemMultClickListener.
 */
package com.belvador.weixiu.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvador.weixiu.R;
import com.belvador.weixiu.common.bean.EventBean;
import com.belvador.weixiu.common.interfaces.ItemMultClickListener;
import com.belvador.weixiu.mall.bean.CountBean;
import com.belvador.weixiu.mall.bean.ShopBean;
import com.belvador.weixiu.mall.bean.ShopCartBean;
import com.belvador.weixiu.utils.GlideUtils;
import com.belvador.weixiu.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 购物车列表adapter
 * 每行一个商铺, infoData 同一位置为该商铺的商品; 商品的选中与数量变化通过 EventBus 通知购物车页面
 */
public class ShopCarLvAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context mContext;
    /**
     * listData and infoData are parallel, so index i of each describes the same shop. Both are the
     * caller's lists held by reference, so addAll and clearAll change them for the caller as well.
     */
    private List<ShopBean.DataEntity.DatasEntity> listData;
    private List<List<ShopCartBean.DataEntity.DatasEntity>> infoData;
    private ItemMultClickListener mItemClickListener;
    /**
     * 每个商品的选中状态, 0 未选, 1 选中, 与 infoData 一一对应
     */
    private List<List<Integer>> selectList = new ArrayList<>();

    public ShopCarLvAdapter(Context context, List<ShopBean.DataEntity.DatasEntity> shopBeans, List<List<ShopCartBean.DataEntity.DatasEntity>> goodsBeans) {
        this.layoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.listData = shopBeans;
        this.infoData = goodsBeans;
        // Every item starts unselected.
        initSelect(goodsBeans);
    }

    //list数据发生变化时候调用
    public void addAll(List<ShopBean.DataEntity.DatasEntity> shopBeans, List<List<ShopCartBean.DataEntity.DatasEntity>> goodsBeans) {
        listData.addAll(shopBeans);
        infoData.addAll(goodsBeans);
        // Only the new goods get selection entries, appended after the existing ones. This keeps
        // selectList aligned with infoData only while shopBeans and goodsBeans have the same
        // length.
        initSelect(goodsBeans);
        notifyDataSetChanged();
    }

    /**
     * This method only appends and never resets; for example, goods lists of sizes 2 and 3 add
     * [0,0] and [0,0,0].
     */
    private void initSelect(List<List<ShopCartBean.DataEntity.DatasEntity>> goodsBeans) {
        for (int i = 0; i < goodsBeans.size(); i++) {
            List<Integer> goodsSelect = new ArrayList<>();
            for (int j = 0; j < goodsBeans.get(i).size(); j++) {
                goodsSelect.add(0);
            }
            selectList.add(goodsSelect);
        }
    }

    public void clearAll() {
        listData.clear();
        infoData.clear();
        selectList.clear();
        notifyDataSetChanged();
    }

    public void selectAll() {
        setAllSelect(1);
    }

    public void cancelSelectAll() {
        setAllSelect(0);
    }

    /**
     * Sets every item to the given status and redraws. Unlike a single tap, it posts no EventBus
     * events.
     */
    private void setAllSelect(int status) {
        for (int i = 0; i < selectList.size(); i++) {
            for (int j = 0; j < selectList.get(i).size(); j++) {
                selectList.get(i).set(j, status);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live nested list, not a copy, so count changes made by the plus and minus
     * buttons are visible through it.
     */
    public List<List<ShopCartBean.DataEntity.DatasEntity>> getListInfo() {
        return infoData;
    }

    public void setItemClickListener(ItemMultClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_shopcar_shop, null);
            viewHolder = new ViewHolder();
            viewHolder.item_goods_linear = (LinearLayout) convertView.findViewById(R.id.item_goods_linear);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 商品行每次重新生成, 复用的行不会保留上一商铺的商品
        viewHolder.item_goods_linear.removeAllViews();
        // Goods views are rebuilt by getGoodsView on every bind rather than recycled, so each bind
        // inflates one view per item in the shop.
        List<ShopCartBean.DataEntity.DatasEntity> goodsList = infoData.get(position);
        for (int i = 0; i < goodsList.size(); i++) {
            viewHolder.item_goods_linear.addView(getGoodsView(position, i, goodsList.get(i), viewHolder.item_goods_linear));
        }
        return convertView;
    }

    /**
     * Inflates one goods line, binds the bean's fields and wires five listeners. position is the
     * shop row, and goodsPosition is the item's index within that shop.
     */
    private View getGoodsView(final int position, final int goodsPosition, final ShopCartBean.DataEntity.DatasEntity bean, ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.item_shopcar_goods, parent, false);
        final TextView item_select_tv = view.findViewById(R.id.item_select_tv);
        ImageView item_goods_iv = view.findViewById(R.id.item_goods_iv);
        TextView item_name_tv = view.findViewById(R.id.item_name_tv);
        TextView item_speces_tv = view.findViewById(R.id.item_speces_tv);
        TextView item_price_tv = view.findViewById(R.id.item_price_tv);
        TextView item_sub_tv = view.findViewById(R.id.item_sub_tv);
        final TextView item_count_tv = view.findViewById(R.id.item_count_tv);
        TextView item_add_tv = view.findViewById(R.id.item_add_tv);

        GlideUtils.getInstance().load(mContext, bean.getImg(), item_goods_iv, 10, R.mipmap.def_head, R.mipmap.def_head);
        item_name_tv.setText(bean.getTitle());
        item_speces_tv.setText(bean.getSpeces());
        // The price is shown as ¥ followed by the raw value; for example, 9.9 gives ¥9.9.
        item_price_tv.setText("¥" + bean.getPrice());
        item_count_tv.setText(bean.getCount() + "");
        // This holds the row's own selection list, so the click handler below writes straight into
        // adapter state and changes the icon without a redraw.
        final List<Integer> goodsSelect = selectList.get(position);
        item_select_tv.setBackgroundResource(goodsSelect.get(goodsPosition) == 1 ? R.drawable.icon_selected_orange : R.drawable.icon_select_normal);

        //选中/取消选中商品
        item_select_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap flips 1 to 0 or 0 to 1, updates the icon directly, and posts
                // EVENT_GOODS_BEAN_SUB or EVENT_GOODS_BEAN_ADD carrying the bean.
                if (goodsSelect.get(goodsPosition) == 1) {
                    goodsSelect.set(goodsPosition, 0);
                    item_select_tv.setBackgroundResource(R.drawable.icon_select_normal);
                    EventBus.getDefault().post(new EventBean(EventBean.EVENT_GOODS_BEAN_SUB, bean));
                } else {
                    goodsSelect.set(goodsPosition, 1);
                    item_select_tv.setBackgroundResource(R.drawable.icon_selected_orange);
                    EventBus.getDefault().post(new EventBean(EventBean.EVENT_GOODS_BEAN_ADD, bean));
                }
            }
        });
        //减数量
        item_sub_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count cannot drop below 1 from here, because at 1 a toast is shown and
                // nothing is posted. For example, 3 becomes 2 and the event carries 2.
                if (bean.getCount() <= 1) {
                    ToastUtil.DisplayToast(mContext, "数量为1不能再减少");
                    return;
                }
                bean.setCount(bean.getCount() - 1);
                item_count_tv.setText(bean.getCount() + "");
                EventBus.getDefault().post(new EventBean(EventBean.EVENT_GOODS_NUM_SUB, new CountBean(bean.getId(), bean.getCount(), bean.getSpecesId(), bean.getGoods_id())));
            }
        });
        //加数量
        item_add_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is changed before the event is built, so the event carries the new
                // count; for example, 2 becomes 3 and 3 is sent.
                bean.setCount(bean.getCount() + 1);
                item_count_tv.setText(bean.getCount() + "");
                EventBus.getDefault().post(new EventBean(EventBean.EVENT_GOODS_NUM_ADD, new CountBean(bean.getId(), bean.getCount(), bean.getSpecesId(), bean.getGoods_id())));
            }
        });
        // A whole-line tap reports the shop position, not the goods position, through onItemClick.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null)
                    mItemClickListener.onItemClick(v, position);
            }
        });
        //长按删除选中商品
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press reports sub-view index 0 with the shop position. Returning true
                // consumes the long press, so no ordinary click follows it.
                if (mItemClickListener != null)
                    mItemClickListener.onItemSubViewClick(0, position);
                return true;
            }
        });
        return view;
    }

    public static class ViewHolder {
        public LinearLayout item_goods_linear;
    }
}
