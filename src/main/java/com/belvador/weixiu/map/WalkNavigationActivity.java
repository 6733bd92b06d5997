/*
 * Feeds the shared navigation flow with a walking route by passing both points straight to
 * calculateWalkRoute.
 */
package com.belvador.weixiu.map;

import com.amap.api.navi.model.NaviLatLng;

/**
 * 步行导航: 从当前位置到 intent 中的终点算步行路线并开始导航 (见 RouteNavigationActivity).
 */
public class WalkNavigationActivity extends RouteNavigationActivity {

    @Override
    protected void calculateRoute(NaviLatLng start, NaviLatLng end) {
        mAMapNavi.calculateWalkRoute(start, end);
    }
}
