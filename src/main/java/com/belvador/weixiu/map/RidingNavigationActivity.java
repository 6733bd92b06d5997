/*
 * Feeds the shared navigation flow with a riding route by passing both points straight to
 * calculateRideRoute.
 */
package com.belvador.weixiu.map;

import com.amap.api.navi.model.NaviLatLng;

/**
 * 骑行导航: 从当前位置到 intent 中的终点算骑行路线并开始导航 (见 RouteNavigationActivity).
 */
public class RidingNavigationActivity extends RouteNavigationActivity {

    @Override
    protected void calculateRoute(NaviLatLng start, NaviLatLng end) {
        mAMapNavi.calculateRideRoute(start, end);
    }
}
