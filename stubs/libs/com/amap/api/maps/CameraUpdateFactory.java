/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps): makes camera changes, written from this
 * app's callers (receipt.activity.NavigationActivity).
 */
package com.amap.api.maps;

public class CameraUpdateFactory {

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(zoom);
    }
}
