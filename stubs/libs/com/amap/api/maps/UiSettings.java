/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps): which map controls show, written from this
 * app's callers (receipt.activity.NavigationActivity). The plain map view draws no controls, so
 * the settings are only kept.
 */
package com.amap.api.maps;

public class UiSettings {
    private boolean mZoomControlsEnabled = true;
    private boolean mMyLocationButtonEnabled;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        mZoomControlsEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        mMyLocationButtonEnabled = enabled;
    }
}
