/*
 * Wraps one AMapLocationClient that is created lazily on the first registerListener or start call.
 * It is set up for continuous high-accuracy updates every INTERVAL_MILLS. The listener and
 * start/stop calls all act on that same client, so a listener registered once stays attached
 * across repeated start and stop cycles.
 */
package com.belvador.weixiu.common.service;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德定位封装，WXApplication中创建，LocationService定时调用start()，收到定位后stop()
 */
public class LocationServiceMap {

    //定位间隔，单位毫秒
    private static final long INTERVAL_MILLS = 50000;
    /**
     * Stays null until configLocationClient runs, which is why stop checks for null.
     */
    private AMapLocationClient locationClient = null;
    private Context context;

    public LocationServiceMap(Context context) {
        // Only the application context is kept, so this long-lived object does not hold on to an
        // activity passed in by a caller.
        this.context = context.getApplicationContext();
    }

    private void configLocationClient() {
        // The options are applied only when the client is first created. Changing INTERVAL_MILLS
        // or the mode has no effect on a client that already exists.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(context);
            //初始化AMapLocationClientOption对象
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置是否单次定位
            mLocationOption.setOnceLocation(false);
            // 50000 ms means a fix about every 50 seconds while the client is started.
            mLocationOption.setInterval(INTERVAL_MILLS);
            locationClient.setLocationOption(mLocationOption);
        }
    }

    /**
     * 注册定位监听
     *
     * @param listener
     */
    public void registerListener(AMapLocationListener listener) {
        configLocationClient();
        // Replaces the client's listener. Calling registerListener before start makes sure the
        // first fix has a receiver.
        locationClient.setLocationListener(listener);
    }

    /**
     * 开始定位
     */
    public void start() {
        configLocationClient();
        locationClient.startLocation();
    }

    /**
     * 停止定位
     */
    public void stop() {
        // Calling stop before any start does nothing, since no client exists yet.
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }
}
