/*
 * Stand-in for the AMap navigation SDK (com.amap.api.navi): what the navigation reports, written
 * from this app's callers (receipt.activity.NavigationActivity and base.CustomMapBaseActivity).
 * All reports come on the main thread.
 */
package com.amap.api.navi;

import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;

public interface AMapNaviListener {
    /**
     * 导航已就绪，可以算路
     */
    void onInitNaviSuccess();

    /**
     * 算路成功
     *
     * @param routeIds 算出的路线编号
     */
    void onCalculateRouteSuccess(int[] routeIds);

    void onNaviInfoUpdate(NaviInfo naviInfo);

    void onLocationChange(AMapNaviLocation location);
}
