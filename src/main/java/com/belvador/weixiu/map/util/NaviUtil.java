package com.belvador.weixiu.map.util;

/**
 * Describe : 导航文字格式
 */
public class NaviUtil {

    /**
     * 米数转成 "X米" 或 "X.X公里"
     */
    public static String formatKM(int meter) {
        if (meter >= 1000) {
            return String.format("%.1f公里", meter / 1000f);
        }
        return meter + "米";
    }
}
