/*
 * Supplies one banner page for network images. createView builds an ImageView that FIT_XY
 * stretches to fill the page whatever the image's aspect ratio, and UpdateUI loads that page's
 * address into it through GlideUtils, passing the default banner drawable for both drawable
 * arguments.
 */
package com.belvador.weixiu.common.view.custom;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.belvador.weixiu.R;
import com.belvador.weixiu.utils.GlideUtils;
import com.bigkoo.convenientbanner.holder.Holder;

/**
 * 首页轮播图的一页：按地址加载网络图片
 */
public class NetworkImageHolderView implements Holder<String> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        GlideUtils.getInstance().load(context, data, imageView, R.drawable.banner_default, R.drawable.banner_default);
    }
}
