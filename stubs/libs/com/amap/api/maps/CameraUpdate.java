/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps): a change of the map's camera, written from
 * this app's callers (receipt.activity.NavigationActivity).
 */
package com.amap.api.maps;

public final class CameraUpdate {
    final float zoom;

    CameraUpdate(float zoom) {
        this.zoom = zoom;
    }
}
