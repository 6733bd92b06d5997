/*
 * Stand-in for the AMap navigation SDK (com.amap.api.navi): the navigation view and its map. The
 * SDK's renderer is not here, so it is a plain view that holds an AMap and tells it when it has
 * been laid out, written from this app's callers (receipt.activity.NavigationActivity,
 * base.CustomMapBaseActivity, map.view.CarOverlay and the map.*NavigationActivity screens).
 */
package com.amap.api.navi;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.AMap;

public class AMapNaviView extends FrameLayout {
    private final AMap mMap = new AMap();

    public AMapNaviView(Context context) {
        this(context, null);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE8, 0xEE, 0xE0));
    }

    /*
     * 生命周期：没有渲染器要创建、暂停或释放，所以什么也不做
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public AMap getMap() {
        return mMap;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mMap.onLoaded();
    }
}
