/*
 * Stand-in for the AMap navigation SDK (com.amap.api.navi): the kinds of next-turn icon, written
 * from this app's callers (NaviInfo.getIconType is passed to NextTurnTipView.setIconType). The
 * stand-in routes are straight lines, so there are only these two.
 */
package com.amap.api.navi.enums;

public class IconType {
    /**
     * 直行
     */
    public static final int STRAIGHT = 1;
    /**
     * 到达目的地
     */
    public static final int ARRIVED_DESTINATION = 2;
}
