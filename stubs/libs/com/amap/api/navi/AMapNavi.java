/*
 * Stand-in for the AMap navigation SDK (com.amap.api.navi): no routing service or GPS here, so a
 * route is the straight line through its points, and navigation moves along it at the travel
 * mode's speed, reporting position and what is left once a second on the main thread, written from
 * this app's callers (receipt.activity.NavigationActivity, base.CustomMapBaseActivity and the
 * map.*NavigationActivity screens).
 */
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.enums.IconType;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AMapNavi {
    private static final long STEP_MILLIS = 1000;
    /**
     * 各出行方式的速度，米每秒
     */
    private static final float WALK_SPEED = 1.2f;
    private static final float RIDE_SPEED = 4.5f;
    private static final float DRIVE_SPEED = 11f;
    private static final double EARTH_RADIUS = 6371000;

    private static AMapNavi sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> mListeners = new ArrayList<>();
    private AMapNaviPath mPath;
    private float mSpeed;
    private int mRouteId;
    /**
     * 已走过的距离，米
     */
    private double mTravelled;

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AMapNavi();
        }
        return sInstance;
    }

    /**
     * 加入监听，随后在主线程通知它导航已就绪
     */
    public void addAMapNaviListener(final AMapNaviListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListeners.contains(listener)) {
                    listener.onInitNaviSuccess();
                }
            }
        });
    }

    public boolean calculateRideRoute(NaviLatLng from, NaviLatLng to) {
        return calculate(Arrays.asList(from, to), RIDE_SPEED);
    }

    public boolean calculateWalkRoute(NaviLatLng from, NaviLatLng to) {
        return calculate(Arrays.asList(from, to), WALK_SPEED);
    }

    /**
     * 驾车路线：起点、途经点、终点连成的折线；strategy 在这里不影响结果
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        List<NaviLatLng> coords = new ArrayList<>();
        coords.add(from.get(0));
        if (wayPoints != null) {
            coords.addAll(wayPoints);
        }
        coords.add(to.get(0));
        return calculate(coords, DRIVE_SPEED);
    }

    /**
     * The route is the straight polyline through the given points, with its length summed from
     * haversine distances and its time taken as length over the fixed speed; the AMap SDK instead
     * plans a road route through its routing service.
     */
    private boolean calculate(List<NaviLatLng> coords, float speed) {
        stopNavi();
        double length = 0;
        for (int i = 1; i < coords.size(); i++) {
            length += distance(coords.get(i - 1), coords.get(i));
        }
        mPath = new AMapNaviPath(coords, (int) Math.round(length), (int) Math.round(length / speed));
        mSpeed = speed;
        final int[] routeIds = {++mRouteId};
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : new ArrayList<>(mListeners)) {
                    listener.onCalculateRouteSuccess(routeIds);
                }
            }
        });
        // This always returns true and always posts a success callback, so the AMap SDK's failure
        // path, where a route cannot be calculated, never occurs here.
        return true;
    }

    /**
     * 最近一次算出的路线，没算过时为 null
     */
    public AMapNaviPath getNaviPath() {
        return mPath;
    }

    /**
     * 从起点开始沿路线前进，到终点后停止
     *
     * @param naviType 导航方式，这里都按同样的速度前进
     */
    public boolean startNavi(int naviType) {
        if (mPath == null) {
            return false;
        }
        stopNavi();
        mTravelled = 0;
        mHandler.post(mStep);
        return true;
    }

    public void stopNavi() {
        mHandler.removeCallbacks(mStep);
    }

    /**
     * 停止导航、去掉所有监听；之后 getInstance 得到新的对象
     */
    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        mListeners.clear();
        synchronized (AMapNavi.class) {
            if (sInstance == this) {
                sInstance = null;
            }
        }
    }

    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            report();
            if (mTravelled >= mPath.getAllLength()) {
                return;
            }
            mTravelled = Math.min(mTravelled + mSpeed * STEP_MILLIS / 1000.0, mPath.getAllLength());
            mHandler.postDelayed(this, STEP_MILLIS);
        }
    };

    /**
     * 按已走过的距离找到所在的一段，报告位置和剩余
     */
    private void report() {
        List<NaviLatLng> coords = mPath.getCoordList();
        NaviLatLng position = coords.get(coords.size() - 1);
        float bearing = 0;
        double stepRemain = 0;
        double walked = 0;
        for (int i = 1; i < coords.size(); i++) {
            NaviLatLng start = coords.get(i - 1);
            NaviLatLng end = coords.get(i);
            double segment = distance(start, end);
            bearing = bearing(start, end);
            if (mTravelled <= walked + segment || i == coords.size() - 1) {
                double ratio = segment == 0 ? 1 : Math.min(1, (mTravelled - walked) / segment);
                position = new NaviLatLng(start.getLatitude() + (end.getLatitude() - start.getLatitude()) * ratio,
                        start.getLongitude() + (end.getLongitude() - start.getLongitude()) * ratio);
                stepRemain = segment * (1 - ratio);
                break;
            }
            walked += segment;
        }
        int pathRemain = (int) Math.round(Math.max(0, mPath.getAllLength() - mTravelled));
        AMapNaviLocation location = new AMapNaviLocation(position, bearing);
        // Every update gives a straight-ahead icon until arrival and the fixed road name 目的地,
        // whereas the AMap SDK sends each step's turn icon and the name of the next road.
        NaviInfo info = new NaviInfo(pathRemain > 0 ? IconType.STRAIGHT : IconType.ARRIVED_DESTINATION, "目的地",
                (int) Math.round(stepRemain), pathRemain, Math.round(pathRemain / mSpeed));
        for (AMapNaviListener listener : new ArrayList<>(mListeners)) {
            listener.onLocationChange(location);
            listener.onNaviInfoUpdate(info);
        }
    }

    private static double distance(NaviLatLng a, NaviLatLng b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(h));
    }

    private static float bearing(NaviLatLng a, NaviLatLng b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double y = Math.sin(dLng) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng);
        return (float) ((Math.toDegrees(Math.atan2(y, x)) + 360) % 360);
    }
}
