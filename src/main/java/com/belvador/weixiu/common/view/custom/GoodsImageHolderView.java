/*
 * Supplies one banner page for goods detail images. createView builds a single center-cropped
 * ImageView, and UpdateUI then loads that page's image address into it through GlideUtils, so
 * createView must run before UpdateUI on the same holder.
 */
package com.belvador.weixiu.common.view.custom;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.belvador.weixiu.R;
import com.belvador.weixiu.utils.GlideUtils;
import com.bigkoo.convenientbanner.holder.Holder;

/**
 * 商品详情轮播图的一页：按地址加载商品图片
 */
public class GoodsImageHolderView implements Holder<String> {
    /**
     * Set by createView and reused by every later UpdateUI call on this holder.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        GlideUtils.getInstance().load(context, data, imageView, R.drawable.banner_default, R.drawable.banner_default);
    }
}
