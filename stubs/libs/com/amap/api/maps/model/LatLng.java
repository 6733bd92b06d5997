/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps): a point on the map, written from this app's
 * callers (receipt.activity.NavigationActivity, map.view.CarOverlay).
 */
package com.amap.api.maps.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
