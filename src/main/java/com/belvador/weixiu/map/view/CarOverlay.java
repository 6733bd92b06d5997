/*
 * Keeps a car icon over the navigation view: the first draw call adds an ImageView centred in the
 * view, and every call rotates it to the given bearing and logs the position. The icon's screen
 * spot never moves; only its rotation changes.
 */
package com.belvador.weixiu.map.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNaviView;
import com.belvador.weixiu.R;
import com.belvador.weixiu.utils.LogUtil;

/**
 * Describe : 导航时的车辆图标. 地图中心对准车辆位置, 图标画在导航视图中心, 车头随方向转动
 */
public class CarOverlay {

    private final String TAG = "CarOverlay==";

    private Context mContext;

    private AMapNaviView mAMapNaviView;

    /**
     * Created lazily by the first draw; null before then.
     */
    private ImageView carImage;

    public CarOverlay(Context context, AMapNaviView aMapNaviView) {
        mContext = context;
        mAMapNaviView = aMapNaviView;
    }

    /**
     * 画出车辆, 第一次调用时加入图标, 之后只更新方向
     *
     * @param bearing 前进方向, 正北为 0 度, 顺时针
     */
    public void draw(AMap aMap, LatLng latLng, float bearing) {
        // Lazy creation means the view is added once and reused afterwards.
        if (carImage == null) {
            carImage = new ImageView(mContext);
            carImage.setImageResource(R.mipmap.icon_car);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            mAMapNaviView.addView(carImage, params);
        }
        // setRotation turns clockwise in degrees about the view's centre, so a bearing of 90 turns
        // the image a quarter-turn clockwise.
        carImage.setRotation(bearing);
        LogUtil.i(TAG, "车辆位置==" + latLng.latitude + "," + latLng.longitude + "==方向==" + bearing);
    }
}
