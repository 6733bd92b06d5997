/*
 * Draws a riding route on a 2D map. The constructor turns the path into one ordered point list,
 * start, then every step's polyline points, then end, and that list feeds both the drawn line and
 * the camera bounds. addToMap creates the line and two markers and keeps them, removeFromMap
 * deletes what was added, and zoomToSpan frames all points.
 */
package com.belvador.weixiu.map.util;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideStep;
import com.belvador.weixiu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe : 在 2D 地图上画骑行路线: 路线折线加起点、终点标记
 */
public class RideRouteOverlay {

    private Context mContext;
    private AMap mAMap;
    private LatLng startPoint;
    private LatLng endPoint;
    /**
     * Built once in the constructor and shared by addToMap and zoomToSpan.
     */
    private List<LatLng> points = new ArrayList<>();
    /**
     * Set by addToMap; stays null until then.
     */
    private Polyline polyline;
    private Marker startMarker;
    private Marker endMarker;

    public RideRouteOverlay(Context context, AMap aMap, RidePath path, LatLonPoint start, LatLonPoint end) {
        mContext = context;
        mAMap = aMap;
        startPoint = AMapUtil.convertToLatLng(start);
        endPoint = AMapUtil.convertToLatLng(end);
        // 路线由起点、各路段的坐标和终点连成
        points.add(startPoint);
        // Steps are appended in path order so the line follows the route.
        for (RideStep step : path.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                points.add(AMapUtil.convertToLatLng(point));
            }
        }
        points.add(endPoint);
    }

    /**
     * 添加路线和起终点到地图
     */
    public void addToMap() {
        // Call once before removeFromMap, since these fields keep only the latest line and
        // markers.
        polyline = mAMap.addPolyline(new PolylineOptions()
                .addAll(points)
                .color(mContext.getResources().getColor(R.color.colorTheme))
                .width(mContext.getResources().getDimension(R.dimen.route_line_width)));
        startMarker = mAMap.addMarker(new MarkerOptions()
                .position(startPoint)
                .title("起点")
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.icon_start))));
        endMarker = mAMap.addMarker(new MarkerOptions()
                .position(endPoint)
                .title("终点")
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.icon_end))));
    }

    /**
     * 去掉已添加的路线和起终点
     */
    public void removeFromMap() {
        // Null checks let this run even if addToMap was never called.
        if (polyline != null) {
            polyline.remove();
        }
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }
    }

    /**
     * 移动镜头, 使整条路线可见
     */
    public void zoomToSpan() {
        // Bounds grow to cover every point, including start and end.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        // 50 is the padding in pixels kept between the route's bounds and the map edges.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
    }
}
