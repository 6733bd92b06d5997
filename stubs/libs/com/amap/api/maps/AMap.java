/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps): the map behind a map view. Drawing a map
 * needs the SDK's renderer, which is not here, so it keeps the camera (zoom, centre point on the
 * view) and tells when its view is laid out ("loaded"), written from this app's callers
 * (receipt.activity.NavigationActivity, map.view.CarOverlay).
 */
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;

public class AMap {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final UiSettings mUiSettings = new UiSettings();
    private OnMapLoadedListener mOnMapLoadedListener;
    private boolean mLoaded;
    private float mZoom = 10f;
    private int mCenterX;
    private int mCenterY;

    public AMap() {
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    /**
     * 地图已加载时在主线程立即通知
     */
    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mOnMapLoadedListener = listener;
        if (mLoaded) {
            notifyLoaded();
        }
    }

    /**
     * 地图中心对准视图上的这个点（像素）
     */
    public void setPointToCenter(int x, int y) {
        mCenterX = x;
        mCenterY = y;
    }

    public void moveCamera(CameraUpdate update) {
        mZoom = update.zoom;
    }

    /**
     * 地图视图第一次布局完成时由视图调用
     */
    public void onLoaded() {
        if (mLoaded) {
            return;
        }
        mLoaded = true;
        notifyLoaded();
    }

    private void notifyLoaded() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnMapLoadedListener != null) {
                    mOnMapLoadedListener.onMapLoaded();
                }
            }
        });
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }
}
