/*
 * Reads the display's pixel height and width from the display metrics of the context's resources.
 */
package com.belvador.weixiu.utils;

import android.content.Context;

public class DensityUtil {

    /**
     * 屏幕高度（像素）
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
