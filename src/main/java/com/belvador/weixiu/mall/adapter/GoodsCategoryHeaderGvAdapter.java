/*
 * Draws product category cells with BaseQuickAdapter, each showing a type name and an icon, and
 * reports icon taps with the category id and name. convert binds one item taken from the data held
 * by the superclass. The list given to the constructor is kept separately in listData, and insert,
 * remove, updata, getCount and getCurBean work on it. Neither constructor passes a list to the
 * superclass, so the rows drawn come from data set through BaseQuickAdapter itself.
 */
package com.belvador.weixiu.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvador.weixiu.R;
import com.belvador.weixiu.common.interfaces.ItemCategoryClickListener;
import com.belvador.weixiu.mall.bean.IndexGoodsCategoryBean;
import com.belvador.weixiu.utils.LogsUtil;

import java.util.List;

/**
 * Package com.belvador.weixiu.mall.adapter
 * Des  商品分类 适配器
 */
public class GoodsCategoryHeaderGvAdapter extends BaseQuickAdapter<IndexGoodsCategoryBean.DataBean.MallBigTypeExtsBean.MallGoodsTypeListBean, BaseViewHolder> {
    private LayoutInflater layoutInflater;
    private ItemCategoryClickListener mItemClickListener;
    private Context mContext;
    /**
     * Caller's list, kept apart from the superclass data.
     */
    private List<IndexGoodsCategoryBean.DataBean.MallBigTypeExtsBean.MallGoodsTypeListBean> listData;

    public GoodsCategoryHeaderGvAdapter(Context mContext, List<IndexGoodsCategoryBean.DataBean.MallBigTypeExtsBean.MallGoodsTypeListBean> mList) {
        super(R.layout.item_filtration_goods_category);
        this.mContext = mContext;
        this.listData = mList;
    }

    public void setItemClickListener(ItemCategoryClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Changes only listData and then notifies at the given position.
     */
    public void insert(IndexGoodsCategoryBean.DataBean.MallBigTypeExtsBean.MallGoodsTypeListBean bean, int position) {
        listData.add(bean);
        notifyItemInserted(position);
    }
    @Override
    public void remove(int position) {
        listData.remove(position);
        if (listData.size() == 0)
            clearAll();
        notifyDataSetChanged();
    }

    public int getCount() {
        return listData.size();
    }

    public void clearAll() {
    }

    public void updata(IndexGoodsCategoryBean.DataBean.MallBigTypeExtsBean.MallGoodsTypeListBean bean, int position) {
        listData.set(position, bean);
        notifyItemChanged(position);
    }

    public IndexGoodsCategoryBean.DataBean.MallBigTypeExtsBean.MallGoodsTypeListBean getCurBean(int position) {
        return listData.get(position);
    }

    public GoodsCategoryHeaderGvAdapter() {
        super(R.layout.item_filtration_goods_category);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder,IndexGoodsCategoryBean.DataBean.MallBigTypeExtsBean.MallGoodsTypeListBean item) {
        LogsUtil.normal("item.name" +  item.getTypeName());
        viewHolder.setText(R.id.index_goods_category_Tv, item.getTypeName());
        // The icon loads through Glide with the mContext passed to the first constructor.
        Glide.with(mContext).load(item.getTypeIcon()).into(((ImageView)viewHolder.getView(R.id.index_goods_category_Iv)));

        // Only the icon is clickable. The handler sends the id and type name of the item bound
        // here.
        viewHolder.getView(R.id.index_goods_category_Iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(item.getId(), item.getTypeName());
                }
            }
        });

    }
}
