/*
 * Stand-in for the AMap navigation SDK (com.amap.api.navi): the route drawn on a map with its start
 * and end marks, written from this app's callers (receipt.activity.NavigationActivity sets the
 * marks' pictures). The plain map draws nothing, so the overlay only keeps them.
 */
package com.amap.api.navi.view;

import android.content.Context;
import android.graphics.Bitmap;

import com.amap.api.maps.AMap;
import com.amap.api.navi.model.AMapNaviPath;

public class RouteOverLay {
    private final AMap mMap;
    private AMapNaviPath mPath;
    private Bitmap mStartBitmap;
    private Bitmap mEndBitmap;

    /**
     * @param path 可以为 null（还没有算路时）
     */
    public RouteOverLay(AMap map, AMapNaviPath path, Context context) {
        mMap = map;
        mPath = path;
    }

    public void setStartPointBitmap(Bitmap bitmap) {
        mStartBitmap = bitmap;
    }

    public void setEndPointBitmap(Bitmap bitmap) {
        mEndBitmap = bitmap;
    }

    public void setAMapNaviPath(AMapNaviPath path) {
        mPath = path;
    }

    public void addToMap() {
    }

    public void removeFromMap() {
    }
}
