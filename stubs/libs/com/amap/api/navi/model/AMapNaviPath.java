/*
 * Stand-in for the AMap navigation SDK (com.amap.api.navi): a calculated route, written from this
 * app's callers (receipt.activity.NavigationActivity hands it to RouteOverLay).
 */
package com.amap.api.navi.model;

import java.util.List;

public class AMapNaviPath {
    private final List<NaviLatLng> mCoords;
    private final int mAllLength;
    private final int mAllTime;

    public AMapNaviPath(List<NaviLatLng> coords, int allLength, int allTime) {
        mCoords = coords;
        mAllLength = allLength;
        mAllTime = allTime;
    }

    /**
     * 路线上的点，从起点到终点
     */
    public List<NaviLatLng> getCoordList() {
        return mCoords;
    }

    /**
     * 全长，米
     */
    public int getAllLength() {
        return mAllLength;
    }

    /**
     * 预计用时，秒
     */
    public int getAllTime() {
        return mAllTime;
    }
}
