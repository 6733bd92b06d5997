/*
 * Shows one repair order: it reads the start and end coordinates, time, address, distance, ids and
 * phone number from the "bundle" extra, centres an AMap 2D map, and asks for a riding route
 * between the two points. When the route arrives, it draws the first path and shows its time and
 * length. The phone icon, the navigation icon and the arrive text drive the order forward: they
 * either call the presenter or open NavigationActivity. The presenter callbacks write a status
 * into the "user_msg" preferences, relabel the arrive text and move on to the next screen. The map
 * view follows each activity lifecycle callback, and an "order_details" broadcast closes the
 * screen.
 */
package com.belvador.weixiu.receipt.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.belvador.weixiu.R;
import com.belvador.weixiu.base.MVPBaseActivity;
import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.common.single.SharedPreferencesSingle;
import com.belvador.weixiu.map.util.AMapUtil;
import com.belvador.weixiu.map.util.RideRouteOverlay;
import com.belvador.weixiu.receipt.contract.OrderDetailsContract;
import com.belvador.weixiu.receipt.presenter.OrderDetailsPresener;
import com.belvador.weixiu.utils.LogUtil;
import com.belvador.weixiu.utils.ToastUtil;

import io.reactivex.ObservableTransformer;

import java.util.HashMap;
import java.util.Map;

/**
 * Most of the map and route-search callbacks below are left empty; only the riding route result
 * and the click handler do real work.
 */
public class OrderDetailsActivity extends MVPBaseActivity<OrderDetailsContract.View, OrderDetailsContract.Presenter> implements AMap.OnMapClickListener, AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter, RouteSearch.OnRouteSearchListener, View.OnClickListener, OrderDetailsContract.View {
    private AMap aMap;
    private MapView mapView;
    private RouteSearch mRouteSearch;
    /**
     * Both points are replaced in init with coordinates from the bundle, before onCreate starts
     * the route search.
     */
    private LatLonPoint mStartPoint = new LatLonPoint(39.925846, 116.435765);
    private LatLonPoint mEndPoint = new LatLonPoint(39.925846, 116.532765);
    private RideRouteResult mRideRouteResult;
    private TextView mRotueTimeDes;
    private TextView timeTv, addressTv, distanceTv, arriveTv;
    private ImageView telephoneImage, navigationImage;
    private Bundle bundle;
    /**
     * Route type code checked in searchRouteResult; it is the only value that starts a query.
     */
    private final int ROUTE_TYPE_RIDE = 4;//骑行
    private String userId, orderId, phone;
    private boolean isClickNav = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        init();
        // mapView is only assigned inside init, so init has to run before this call.
        mapView.onCreate(savedInstanceState);
        setListener();
        // The search is asynchronous; its result comes back in onRideRouteSearched through the
        // listener set in init.
        searchRouteResult(ROUTE_TYPE_RIDE, RouteSearch.RidingDefault);
        // Registered here and unregistered in onDestroy, so the two calls stay paired for the
        // activity's life.
        registerMessageReceiver();
    }

    @SuppressLint("SetTextI18n")
    private void init() {
        // The launching intent must carry a Bundle under "bundle"; it is read on the next line
        // without a null check.
        bundle = getIntent().getBundleExtra("bundle");
        // Bundle.getDouble returns 0.0 for a missing key, so an absent coordinate becomes 0
        // instead of an error.
        mStartPoint = new LatLonPoint(bundle.getDouble("startLatitude"), bundle.getDouble("startLongitude"));
        mEndPoint = new LatLonPoint(bundle.getDouble("endLatitude"), bundle.getDouble("endLongitude"));
        mapView = (MapView) findViewById(R.id.route_map);
        timeTv = (TextView) findViewById(R.id.time_tv);
        addressTv = (TextView) findViewById(R.id.address_tv);
        distanceTv = (TextView) findViewById(R.id.distance_tv);
        telephoneImage = (ImageView) findViewById(R.id.telephone_image);
        navigationImage = (ImageView) findViewById(R.id.navigation_image);
        arriveTv = (TextView) findViewById(R.id.arrive_tv);
        // The map object is fetched only once, and registerListener depends on it not being null.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        registerListener();
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
        mRotueTimeDes = (TextView) findViewById(R.id.firstline);
        orderId = bundle.getString("id");
        userId = bundle.getString("userId");
        phone = bundle.getString("phone");
        LogUtil.i(TAG, "userId==" + userId);
        LogUtil.i(TAG, "startLongitude==" + bundle.getDouble("startLongitude"));
        LogUtil.i(TAG, "startLatitude==" + bundle.getDouble("startLatitude"));
        LogUtil.i(TAG, "endLongitude==" + bundle.getDouble("endLongitude"));
        LogUtil.i(TAG, "endLatitude==" + bundle.getDouble("endLatitude"));
        timeTv.setText(bundle.getString("time"));
        addressTv.setText(bundle.getString("address"));
        // The distance arrives as a preformatted string and is only prefixed with a label here.
        distanceTv.setText("距离:" + bundle.getString("distance"));
        // The camera is centred on the coordinates held in Constant, not on the order's points; a
        // successful route search later zooms to the route span.
        viewCurrentLocationMap();
    }

    private void viewCurrentLocationMap() {
        if (aMap != null) {
            LatLng latLng = new LatLng(Constant.latitude, Constant.longitude);
            aMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        }

    }

    //注册监听
    private void registerListener() {
        aMap.setOnMapClickListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);
    }

    private void setListener() {
        telephoneImage.setOnClickListener(this);
        navigationImage.setOnClickListener(this);
        arriveTv.setOnClickListener(this);
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {

    }


    /**
     * 开始搜索路径规划方案
     */
    public void searchRouteResult(int routeType, int mode) {
        // Returns without a search when there is no start point; mEndPoint is not checked.
        if (mStartPoint == null) {
            return;
        }
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                mStartPoint, mEndPoint);
        // Only the ride type builds a query; any other routeType value does nothing.
        if (routeType == ROUTE_TYPE_RIDE) {// 骑行路径规划
            RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo,
                    mode);
            mRouteSearch.calculateRideRouteAsyn(query);// 异步路径规划骑行模式查询
            LogUtil.i(TAG, "骑行路径规划");
        }
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {

    }


    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {
        // Overlays are cleared before the error code is checked, so a failed search leaves the map
        // without overlays.
        aMap.clear();// 清理地图上的所有覆盖物
        LogUtil.i(TAG, "errorCode==" + errorCode);
        LogUtil.i(TAG, "result==" + result);
        // A route is drawn only on the success code with a non-null result and path list;
        // otherwise the time text keeps its previous value.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS && result != null && result.getPaths() != null) {
            if (result.getPaths().size() > 0) {
                mRideRouteResult = result;
                // When several paths are returned, only the first one is drawn and described.
                RidePath ridePath = mRideRouteResult.getPaths().get(0);
                RideRouteOverlay rideRouteOverlay = new RideRouteOverlay(this, aMap,
                        ridePath, mRideRouteResult.getStartPos(),
                        mRideRouteResult.getTargetPos());
                rideRouteOverlay.removeFromMap();
                rideRouteOverlay.addToMap();
                rideRouteOverlay.zoomToSpan();
                // The casts truncate, so a distance of 1234.9 becomes 1234.
                int dis = (int) ridePath.getDistance();
                int dur = (int) ridePath.getDuration();
                LogUtil.i(TAG, "距离==" + dis);
                LogUtil.i(TAG, "时间==" + dur);
                // The text reads as the friendly time followed by the friendly length in
                // parentheses.
                String des = AMapUtil.getFriendlyTime(dur) + "(" + AMapUtil.getFriendlyLength(dis) + ")";
                mRotueTimeDes.setText(des);
            } else if (result != null) {
                result.getPaths();
            }

        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {

    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    /**
     * Both adapter methods return null, so this class supplies no custom info window view.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the click unconsumed, so the map's default marker handling still
        // runs.
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public OrderDetailsContract.Presenter createPresenter() {
        return new OrderDetailsPresener(this);
    }

    @Override
    public OrderDetailsContract.View createView() {
        return this;
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // A fresh map is built for each click and filled with the order id and the Constant
        // coordinates as strings.
        Map<String, String> map = new HashMap<>();
        switch (v.getId()) {
            case R.id.telephone_image:
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call.
                intent = new Intent(Intent.ACTION_DIAL);
                LogUtil.i(TAG, "phone==" + phone);
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.navigation_image:
                // Compared against a literal label, while the arrive_tv branch compares against
                // string resources. If it matches, the immediatelyGo request is sent; otherwise
                // NavigationActivity is opened directly.
                if (arriveTv.getText().toString().equals("立即前往")) {
                    isClickNav = false;
                    map.put("orderId", orderId);
                    map.put("lng", String.valueOf(Constant.longitude));
                    map.put("lat", String.valueOf(Constant.latitude));
                    getPresenter().immediatelyGo(map, false, true);
                } else {
                    intent = new Intent(this, NavigationActivity.class);
                    intent.putExtra("bundle", bundle);
                    intent.putExtra("userId", userId);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("phone", phone);
                    LogUtil.i(TAG, "导航==orderId==" + orderId);
                    // Request code 1 is what onActivityResult checks to decide whether to close
                    // this screen.
                    startActivityForResultNoAnim(intent, 1);
                }
                break;
            case R.id.arrive_tv:
                // Without a network, as reported by checkNetWork, the click does nothing.
                if (checkNetWork()) {
                    LogUtil.i(TAG, Constant.longitude + "===" + Constant.latitude);
                    map.put("orderId", orderId);
                    map.put("lng", String.valueOf(Constant.longitude));
                    map.put("lat", String.valueOf(Constant.latitude));
                    // The current label picks the request; if it matches neither resource, the map
                    // is built but nothing is sent.
                    if (arriveTv.getText().toString().equals(getString(R.string.immediately))) {
                        getPresenter().immediatelyGo(map, false, true);
                    } else if (arriveTv.getText().toString().equals(getString(R.string.arrive))) {
                        getPresenter().arrivalMaintenance(map, false, true);
                    }
                    break;
                }
        }
    }

    /**
     * Any broadcast with this action closes the activity, so the sender must use exactly this
     * string.
     */
    private final String ACTION_INTENT_RECEIVER = "order_details";

    private MessageReceiver mMessageReceiver;

    /**
     * Non-static inner class, so onReceive can call the enclosing activity's finish.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_INTENT_RECEIVER)) {
                finish();
            }
        }

    }


    @Override
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_INTENT_RECEIVER);
        registerReceiver(mMessageReceiver, filter);
    }

    private final String TAG = "OrderDetailsActivity==";

    @Override
    public void immediatelyGoResult() {
        // commit writes synchronously, so the read on the log line below already sees "3".
        SharedPreferences.Editor editor = SharedPreferencesSingle.getEditInstance("user_msg");
        editor.putString("status", "3");
        editor.commit();
        LogUtil.i(TAG, "status=immediatelyGoResult=" + SharedPreferencesSingle.getSpInstance("user_msg").getString("status", ""));
        // After the relabel, the next arrive_tv click takes the arrivalMaintenance branch.
        arriveTv.setText(getString(R.string.arrive));
        Intent intent = new Intent(this, NavigationActivity.class);
        intent.putExtra("bundle", bundle);
        intent.putExtra("userId", userId);
        intent.putExtra("orderId", orderId);
        intent.putExtra("phone", phone);
        LogUtil.i(TAG, "immediatelyGoResult==orderId==" + orderId);
        // Uses the same request code 1 as the manual navigation path, so both share the
        // close-on-cancel handling.
        startActivityForResultNoAnim(intent, 1);
    }

    @Override
    public void arrivalMaintenanceResult(String orderBelongType, String isStoreWorker) {
        SharedPreferences.Editor editor = SharedPreferencesSingle.getEditInstance("user_msg");
        // Same preferences key as immediatelyGoResult, now set to "4".
        editor.putString("status", "4");
        editor.commit();
        LogUtil.i(TAG, "status=arrivalMaintenanceResult=" + SharedPreferencesSingle.getSpInstance("user_msg").getString("status", ""));
        Intent intent;
        LogUtil.i(TAG, "userId=22=" + userId + "orderBelongType" + orderBelongType + "isStoreWorker" + isStoreWorker);
        // Only "1" leads to ProductActivity; any other value, null included, leads to
        // SelectGuaranteeUploadActivity with the IsStoreWorker extra.
        if ("1".equals(orderBelongType)) {
            intent = new Intent(this, ProductActivity.class);
        } else {
            intent = new Intent(this, SelectGuaranteeUploadActivity.class);
            intent.putExtra("IsStoreWorker", isStoreWorker);
        }
        intent.putExtra("userId", userId);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
        // Finishing here keeps this screen out of the back stack once the order has moved on.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Result 6 is set for every key press, not only back, before the base class handles the
        // key.
        setResult(6);
        super.onKeyDown(keyCode, event);
        return false;
    }

    @Override
    public void failResult(int errorStatus) {
        // The loading view is dismissed for every error code. Code 3006 is then passed over
        // silently, and all other codes show the busy toast.
        dismissLoadView();
        switch (errorStatus) {
            case 3006:
                break;
            default:
                ToastUtil.showMsg(getString(R.string.busy));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i(TAG, "requestCode==" + requestCode + "==resultCode==" + resultCode);
        // Coming back from NavigationActivity with RESULT_CANCELED closes this screen too. Result
        // code 8000 closes it whatever the request code was.
        if (requestCode == 1 && resultCode == RESULT_CANCELED) {
            finish();
        }
        if (resultCode == 8000) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
        mapView.onDestroy();
        // Unregisters the receiver registered in onCreate, so it is not left attached after the
        // activity is gone.
        unregisterReceiver(mMessageReceiver);
    }
}
