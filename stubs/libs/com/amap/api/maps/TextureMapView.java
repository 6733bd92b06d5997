/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps): a map view, imported (not used) by this
 * app's callers (receipt.activity.NavigationActivity). A plain view: the SDK's renderer is not here.
 */
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TextureMapView extends FrameLayout {

    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
