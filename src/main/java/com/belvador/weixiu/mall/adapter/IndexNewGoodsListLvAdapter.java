/*
 * Reuses the parent goods-list adapter unchanged for the category goods list, adding no members of
 * its own; the list and the type value go straight to the parent constructor.
 */
package com.belvador.weixiu.mall.adapter;

import android.content.Context;

import com.belvador.weixiu.mall.bean.GoodsCategoryBean;

import java.util.List;

/**
 * Package com.belvador.weixiu.mall.adapter
 * Des  分类商品列表 适配器（与首页猜你喜欢同一列表项）
 */
public class IndexNewGoodsListLvAdapter extends IndexFavoriteGoodsListGvAdapter {

    public IndexNewGoodsListLvAdapter(Context mContext, List<GoodsCategoryBean.DataBean.RecordsBean> mList, int type) {
        super(mContext, mList, type);
    }
}
