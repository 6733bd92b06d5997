/*
 * Slides an indicator image under a chosen tab by animating its horizontal translation, treating
 * the tabs as equal slices of the full screen width.
 */
package com.belvador.weixiu.common.view.custom;

import android.content.Context;
import android.widget.ImageView;

/**
 * 标签指示器动画：把指示器移到第index个标签的正下方
 */
public class ImageViewAnimationHelper {

    private ImageView imageView;
    /**
     * 每个标签的宽度
     */
    private float tabWidth;
    /**
     * 指示器的宽度
     */
    private float imageWidth;

    public ImageViewAnimationHelper(Context context, ImageView imageView, float tabCount, float imageWidth) {
        this.imageView = imageView;
        this.imageWidth = imageWidth;
        this.tabWidth = context.getResources().getDisplayMetrics().widthPixels / tabCount;
    }

    public void startAnimation(int index) {
        // Centers the indicator within the tab. With a 1080px screen, 3 tabs of 360px and a 60px
        // indicator, index 1 gives 360 + 150 = 510.
        float x = index * tabWidth + (tabWidth - imageWidth) / 2;
        imageView.animate().translationX(x).setDuration(200).start();
    }
}
