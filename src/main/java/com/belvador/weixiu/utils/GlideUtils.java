/*
 * Lazily created singleton that loads image URLs into ImageViews through Glide with placeholder
 * and error drawables. The plain overload loads as given; the three rounded variants differ only
 * in caching (default, no memory or disk cache, or disk caching of both source and result) and
 * each passes its request builder to intoRound, which center-crops and wraps the bitmap in a
 * RoundedBitmapDrawable with the given corner radius.
 */
package com.belvador.weixiu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * 图片加载
 */
public class GlideUtils {

    private static GlideUtils instance;

    private GlideUtils() {
    }

    /**
     * synchronized keeps concurrent first calls from creating two instances; the class holds no
     * fields, so every instance behaves the same.
     */
    public static synchronized GlideUtils getInstance() {
        if (instance == null) {
            instance = new GlideUtils();
        }
        return instance;
    }

    /**
     * 普通加载
     */
    public void load(Context context, String url, ImageView imageView, int placeholder, int error) {
        Glide.with(context).load(url).placeholder(placeholder).error(error).into(imageView);
    }

    /**
     * 圆角加载
     *
     * @param radius 圆角半径（像素）
     */
    public void load(Context context, String url, ImageView imageView, int radius, int placeholder, int error) {
        // asBitmap makes the request produce a Bitmap, which the target in intoRound needs in
        // order to wrap it in a rounded drawable.
        intoRound(context, Glide.with(context).load(url).asBitmap(), imageView, radius, placeholder, error);
    }

    /**
     * 圆角加载，不使用缓存（头像地址不变、内容会更新）
     */
    public void load2(Context context, String url, ImageView imageView, int radius, int placeholder, int error) {
        // Skipping both caches makes every call fetch the URL again, so new content shows even
        // when the address has not changed.
        intoRound(context, Glide.with(context).load(url).asBitmap()
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE), imageView, radius, placeholder, error);
    }

    /**
     * 圆角加载，缓存原图和结果图
     */
    public void loadCache(Context context, String url, ImageView imageView, int radius, int placeholder, int error) {
        // ALL stores both the downloaded original and the transformed result on disk, so repeat
        // loads can skip the network and the crop.
        intoRound(context, Glide.with(context).load(url).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL), imageView, radius, placeholder, error);
    }

    private void intoRound(final Context context, BitmapRequestBuilder<String, Bitmap> request, ImageView imageView,
                           final int radius, int placeholder, int error) {
        // centerCrop runs before setResource, so the corners are rounded on a bitmap already
        // cropped to the view's aspect ratio.
        request.placeholder(placeholder).error(error).centerCrop().into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                drawable.setCornerRadius(radius);
                // view is the ImageView held by BitmapImageViewTarget; setting the drawable here
                // replaces the target's default plain-bitmap display.
                view.setImageDrawable(drawable);
            }
        });
    }
}
