/*
 * Feeds the shared navigation flow with a driving route: calculateRoute passes one start and one
 * end point, with null for waypoints.
 */
package com.belvador.weixiu.map;

import com.amap.api.navi.model.NaviLatLng;

import java.util.Collections;

/**
 * 驾车导航: 从当前位置到 intent 中的终点算驾车路线并开始导航 (见 RouteNavigationActivity).
 */
public class DriverNavigationActivity extends RouteNavigationActivity {

    @Override
    protected void calculateRoute(NaviLatLng start, NaviLatLng end) {
        // 策略 0 为默认策略
        mAMapNavi.calculateDriveRoute(Collections.singletonList(start), Collections.singletonList(end), null, 0);
    }
}
