/*
 * Adds turn-by-turn navigation to MVPBaseActivity. onCreate takes the shared AMapNavi instance and
 * registers this activity as its listener. The resume, pause and destroy callbacks are then passed
 * on to the subclass's AMapNaviView. Empty listener methods let subclasses override only the
 * callbacks they need.
 */
package com.belvador.weixiu.base;

import android.os.Bundle;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;
import com.belvador.weixiu.map.view.CarOverlay;
import com.belvador.weixiu.network.base.BasePresenter;

/**
 * 导航页面的基类: 在 MVPBaseActivity 之上持有导航对象并接收导航回调.
 * 子类在 onCreate 中找到 mAMapNaviView 并调用它的 onCreate, 其余生命周期由这里转给它.
 */
public abstract class CustomMapBaseActivity<V, P extends BasePresenter<V>> extends MVPBaseActivity<V, P> implements AMapNaviListener {

    /**
     * Must be assigned by the subclass before onResume, or the calls below throw
     * NullPointerException.
     */
    protected AMapNaviView mAMapNaviView;

    protected AMapNavi mAMapNavi;

    protected CarOverlay carOverlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 导航就绪后回调 onInitNaviSuccess
        mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        mAMapNavi.addAMapNaviListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the map view's own lifecycle in step with the activity.
        mAMapNaviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAMapNaviView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The view is destroyed first, then navigation is stopped and the shared navigator is
        // released.
        super.onDestroy();
        mAMapNaviView.onDestroy();
        mAMapNavi.stopNavi();
        mAMapNavi.destroy();
    }

    /**
     * Empty defaults; subclasses override the callbacks they use.
     */
    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onCalculateRouteSuccess(int[] ids) {
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
    }
}
