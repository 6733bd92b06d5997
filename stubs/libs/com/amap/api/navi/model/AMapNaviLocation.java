/*
 * Stand-in for the AMap navigation SDK (com.amap.api.navi): where the navigation has got to,
 * written from this app's callers (receipt.activity.NavigationActivity, base.CustomMapBaseActivity).
 */
package com.amap.api.navi.model;

public class AMapNaviLocation {
    private final NaviLatLng mCoord;
    private final float mBearing;

    public AMapNaviLocation(NaviLatLng coord, float bearing) {
        mCoord = coord;
        mBearing = bearing;
    }

    public NaviLatLng getCoord() {
        return mCoord;
    }

    /**
     * 前进方向，正北为 0 度，顺时针
     */
    public float getBearing() {
        return mBearing;
    }
}
