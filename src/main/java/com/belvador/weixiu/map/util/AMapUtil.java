/*
 * Converts search coordinates to 2D map coordinates and renders distances and durations as short
 * Chinese text; getFriendlyLineDistance chains conversion, straight-line measurement and
 * getFriendlyLength.
 */
package com.belvador.weixiu.map.util;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * Describe : 地图相关的换算和文字格式
 */
public class AMapUtil {

    /**
     * 把搜索用的坐标转换成地图(2D)坐标
     */
    public static LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * 两点间的直线距离, 格式同 getFriendlyLength
     */
    public static String getFriendlyLineDistance(LatLonPoint start, LatLonPoint end) {
        float distance = AMapUtils.calculateLineDistance(convertToLatLng(start), convertToLatLng(end));
        // The cast truncates toward zero, e.g. 999.9 metres reads "999米" rather than a kilometre
        // value.
        return getFriendlyLength((int) distance);
    }

    /**
     * 秒数转成 "X小时Y分钟"、"Y分钟" 或 "Z秒"
     */
    public static String getFriendlyTime(int second) {
        if (second >= 3600) {
            // Leftover seconds are dropped, e.g. 3725 gives 3725 / 3600 = 1 and 125 / 60 = 2, so
            // "1小时2分钟".
            return second / 3600 + "小时" + second % 3600 / 60 + "分钟";
        }
        if (second >= 60) {
            // E.g. 125 gives "2分钟", losing the 5 seconds.
            return second / 60 + "分钟";
        }
        return second + "秒";
    }

    /**
     * 米数转成 "X米" 或 "X.X公里"
     */
    public static String getFriendlyLength(int meter) {
        if (meter >= 1000) {
            // E.g. 1500 gives "1.5公里"; String.format uses the default locale, so the decimal
            // separator can vary.
            return String.format("%.1f公里", meter / 1000f);
        }
        return meter + "米";
    }
}
