/*
 * Base for walking, riding and driving navigation: onCreate sets up the navigation view and car
 * icon, the engine's init callback builds start and end points and hands them to the subclass,
 * route success starts navigation, and each location update redraws the car. The callbacks rely on
 * onCreate having run, since mAMapNaviView and carOverlay are set there.
 */
package com.belvador.weixiu.map;

import android.os.Bundle;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviLatLng;
import com.belvador.weixiu.R;
import com.belvador.weixiu.base.CustomMapBaseActivity;
import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.map.view.CarOverlay;
import com.belvador.weixiu.network.base.BasePresenter;
import com.belvador.weixiu.network.base.BaseView;

/**
 * 步行/骑行/驾车导航共用: 从当前位置到 intent 中的终点 (endLatitude, endLongitude, 没有时为当前位置东北约1.4公里处的演示终点)
 * 按子类的方式算路线并开始导航.
 */
public abstract class RouteNavigationActivity extends CustomMapBaseActivity<BaseView, BasePresenter<BaseView>> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_navi);
        mAMapNaviView = findViewById(R.id.navi_view);
        // The view needs its lifecycle forwarded, starting with onCreate, before it can show a
        // map.
        mAMapNaviView.onCreate(savedInstanceState);
        carOverlay = new CarOverlay(this, mAMapNaviView);
    }

    @Override
    public BasePresenter<BaseView> createPresenter() {
        // No presenter or view is created for this screen.
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    /**
     * 算路线: 步行, 骑行或驾车
     */
    protected abstract void calculateRoute(NaviLatLng start, NaviLatLng end);

    @Override
    public void onInitNaviSuccess() {
        // Start is read from Constant at the moment the engine is ready.
        NaviLatLng start = new NaviLatLng(Constant.latitude, Constant.longitude);
        // Missing extras fall back to the current position shifted 0.01 degrees in each axis, e.g.
        // start 30.00, 120.00 gives end 30.01, 120.01.
        NaviLatLng end = new NaviLatLng(getIntent().getDoubleExtra("endLatitude", Constant.latitude + 0.01),
                getIntent().getDoubleExtra("endLongitude", Constant.longitude + 0.01));
        // Subclass picks walking, riding or driving; its success callback then triggers startNavi.
        calculateRoute(start, end);
    }

    @Override
    public void onCalculateRouteSuccess(int[] ids) {
        mAMapNavi.startNavi(1);      //传入1为真实导航
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
        // Converts the navigation coordinate into a map LatLng and passes the bearing so the icon
        // turns with travel direction.
        carOverlay.draw(mAMapNaviView.getMap(), new LatLng(location.getCoord().getLatitude(), location.getCoord().getLongitude()), location.getBearing());
    }
}
