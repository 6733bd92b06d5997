/*
 * Turn-by-turn riding navigation screen for an order. The start and end coordinates come from the
 * launching intent, and the route is calculated once the navigation engine reports it is ready.
 * Each successful calculation is drawn on the map and starts real navigation. Progress callbacks
 * then fill in the turn icon, the next road and the remaining distance and time, and location
 * callbacks move the car marker. Tapping the arrive button sends the order and the current
 * location to the presenter; a successful result marks the status and opens the next step. A
 * "navigation" broadcast or the back key closes the screen.
 */
package com.belvador.weixiu.receipt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.NextTurnTipView;
import com.amap.api.navi.view.RouteOverLay;
import com.belvador.weixiu.R;
import com.belvador.weixiu.base.CustomMapBaseActivity;
import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.common.single.SharedPreferencesSingle;
import com.belvador.weixiu.map.util.NaviUtil;
import com.belvador.weixiu.map.view.CarOverlay;
import com.belvador.weixiu.receipt.contract.NavigationContract;
import com.belvador.weixiu.receipt.presenter.NavigationPresener;
import com.belvador.weixiu.utils.LogUtil;
import com.belvador.weixiu.utils.Utils;

import io.reactivex.ObservableTransformer;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as both the contract view and the click handler for its own arrive and phone controls.
 */
public class NavigationActivity extends CustomMapBaseActivity<NavigationContract.View, NavigationContract.Presenter> implements NavigationContract.View, View.OnClickListener {
    private NextTurnTipView nextTurnTipView;
    private TextView textNextRoadName;
    private TextView textNextRoadDistance;
    private TextView distanceTv;
    private TextView timeTv;
    private TextView arriveTv;
    private ImageView phoneImage;
    private Map<String, String> map = new HashMap<>();
    private String id;
    private String orderId;
    private double startLatitude;
    private double startLongitude;
    private double endLatitude;
    private double endLongitude;
    private String phone;
    private final String TAG = "NavigationActivity==";
    private MessageReceiver mMessageReceiver;
    /**
     * Action the inner MessageReceiver is registered for; any broadcast with it closes this
     * screen.
     */
    private final String ACTION_INTENT_RECEIVER = "navigation";
    private String userId;
    private String nickName;
    private String avatarUrl;
    private RouteOverLay routeOverLay;

    @Override
    public NavigationContract.Presenter createPresenter() {
        return new NavigationPresener(this);
    }

    @Override
    public NavigationContract.View createView() {
        return this;
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return this.bindToLifecycle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        // The navi view must be assigned and given onCreate before init(), because init() reads
        // its map for the route overlay.
        mAMapNaviView = findViewById(R.id.navi_view);
        mAMapNaviView.onCreate(savedInstanceState);
        init();
        setListener();
        registerMessageReceiver();
    }

    private void init() {

        Intent intent = getIntent();
        id = intent.getStringExtra("userId");
        orderId = intent.getStringExtra("orderId");
        phone = intent.getStringExtra("phone");
        LogUtil.i(TAG, "orderId==" + orderId);
        // The "bundle" extra must be present or the reads below throw; a missing coordinate key
        // reads as 0.0.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // 起点坐标
        LogUtil.e(TAG, "startLongitude==" + bundle.getDouble("startLongitude"));
        LogUtil.e(TAG, "startLatitude==" + bundle.getDouble("startLatitude"));
        startLongitude = bundle.getDouble("startLongitude");
        startLatitude = bundle.getDouble("startLatitude");
        endLongitude = bundle.getDouble("endLongitude");
        endLatitude = bundle.getDouble("endLatitude");
        LogUtil.i(TAG, "startLongitude==" + bundle.getDouble("startLongitude"));
        LogUtil.i(TAG, "startLatitude==" + bundle.getDouble("startLatitude"));
        LogUtil.i(TAG, "endLongitude==" + bundle.getDouble("endLongitude"));
        LogUtil.i(TAG, "endLatitude==" + bundle.getDouble("endLatitude"));


        textNextRoadDistance = findViewById(R.id.text_next_road_distance);
        textNextRoadName = findViewById(R.id.text_next_road_name);
        nextTurnTipView = findViewById(R.id.icon_next_turn_tip);
        distanceTv = findViewById(R.id.distance_tv);
        timeTv = findViewById(R.id.time_tv);
        arriveTv = findViewById(R.id.arrive_tv);
        phoneImage = findViewById(R.id.phone_image);

        // Each value falls back to an empty string when absent from the "user_msg" preferences.
        userId = SharedPreferencesSingle.getSpInstance("user_msg").getString("userId", "");
        nickName = SharedPreferencesSingle.getSpInstance("user_msg").getString("nickName", "");
        avatarUrl = SharedPreferencesSingle.getSpInstance("user_msg").getString("avatarUrl", "");


        // 改变起点和终点图标
        routeOverLay = new RouteOverLay(mAMapNaviView.getMap(), mAMapNavi.getNaviPath(), this);
        // The overlay is built with whatever path exists now; onCalculateRouteSuccess gives it the
        // calculated path later.
        routeOverLay.setEndPointBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_end));
        routeOverLay.setStartPointBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_start));
    }

    private void setListener() {
        arriveTv.setOnClickListener(this);
        phoneImage.setOnClickListener(this);
        mAMapNaviView.getMap().getUiSettings().setZoomControlsEnabled(false);
        mAMapNaviView.getMap().getUiSettings().setMyLocationButtonEnabled(true);    //设置默认定位按钮是否显示
        mAMapNaviView.getMap().setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // Centres the map's anchor point in the view and sets zoom 16 once tiles have
                // loaded.
                mAMapNaviView.getMap().setPointToCenter(mAMapNaviView.getWidth() / 2, mAMapNaviView.getHeight() / 2);
                mAMapNaviView.getMap().moveCamera(CameraUpdateFactory.zoomTo(16f));
                // The car overlay exists only after the map has loaded, so onLocationChange draws
                // nothing before that.
                carOverlay = new CarOverlay(NavigationActivity.this, mAMapNaviView);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arrive_tv:
                // A fresh request map is built on every tap; lng and lat come from the shared
                // Constant location fields, not from the route endpoints.
                Map<String, String> map = new HashMap<>();
                map.put("orderId", orderId);
                map.put("lng", String.valueOf(Constant.longitude));
                map.put("lat", String.valueOf(Constant.latitude));
                // The loading view stays up until failResult dismisses it, or until the success
                // callback finishes the screen.
                showLoadView();
                getPresenter().arrivalMaintenance(map, false, true);
                break;
            case R.id.phone_image:
                // Only null is rejected; an empty phone string still opens the dialer with a bare
                // "tel:" URI.
                if (phone != null) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phone);
                    intent.setData(data);
                    startActivity(intent);
                } else {
                    LogUtil.i(TAG, "虚拟电话不能为空");
                }
                break;
        }
    }


    @Override
    public void registerMessageReceiver() {
        super.registerMessageReceiver();
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_INTENT_RECEIVER);
        registerReceiver(mMessageReceiver, filter);
    }


    @Override
    public void onInitNaviSuccess() {
        LogUtil.i(TAG, "onInitNaviSuccess==");
        // NaviLatLng takes latitude first, so each pair is passed in reversed order from how it
        // was read.
        mAMapNavi.calculateRideRoute(new NaviLatLng(startLatitude, startLongitude), new NaviLatLng(endLatitude, endLongitude));
    }

    @Override
    public void onCalculateRouteSuccess(int[] ids) {
        super.onCalculateRouteSuccess(ids);
        // Removing the old drawing before swapping in the new path keeps a recalculated route from
        // being drawn over the previous one.
        routeOverLay.removeFromMap();
        routeOverLay.setAMapNaviPath(mAMapNavi.getNaviPath());
        routeOverLay.addToMap();
        mAMapNavi.startNavi(1);      //传入1为真实导航
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
        super.onNaviInfoUpdate(naviInfo);
        //更新导航布局


        nextTurnTipView.setIconType(naviInfo.getIconType());
        textNextRoadName.setText(naviInfo.getNextRoadName());
        // The distance text is set once in plain form, then set again with styling.
        textNextRoadDistance.setText(NaviUtil.formatKM(naviInfo.getCurStepRetainDistance()));
        // The styled span covers as many characters as the raw metre count has digits, e.g. 850
        // metres styles characters 0 to 3.
        Utils.setTextStyleSize(textNextRoadDistance, (int) getResources().getDimension(R.dimen.txt_30), 0, String.valueOf(naviInfo.getCurStepRetainDistance()).length(), NaviUtil.formatKM(naviInfo.getCurStepRetainDistance()));
        LogUtil.i("OrderDetailsActivity==", "距离==" + naviInfo.getPathRetainDistance());
        LogUtil.i("OrderDetailsActivity==", "距离==" + naviInfo.getPathRetainTime());
        // Only the first three characters, the "剩余：" label, are coloured black.
        Utils.setTextStyleColor(distanceTv, getResources().getColor(R.color.black), 0, 3, "剩余：" + NaviUtil.formatKM(naviInfo.getPathRetainDistance()));
        // Integer division, e.g. 59 seconds gives 0 and takes the seconds branch, while 150
        // seconds gives 2 minutes.
        int minute = naviInfo.getPathRetainTime() / 60;
        if (minute < 1) {
            LogUtil.i("OrderDetailsActivity==", "长度==" + String.valueOf(naviInfo.getPathRetainTime()).length());
            // The theme colour spans the digits of the seconds value, e.g. "59秒" colours its first
            // two characters.
            Utils.setTextStyleColor(timeTv, getResources().getColor(R.color.colorTheme), 0, String.valueOf(naviInfo.getPathRetainTime()).length(), naviInfo.getPathRetainTime() + "秒");
        } else {
            // The theme colour spans the minute digits, e.g. "2分钟" colours one character.
            Utils.setTextStyleColor(timeTv, getResources().getColor(R.color.colorTheme), 0, String.valueOf(minute).length(), minute + "分钟");
        }


    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
        if (carOverlay != null && location != null) {
            // The navigation coordinate is converted to a map LatLng and drawn with the device
            // bearing.
            carOverlay.draw(mAMapNaviView.getMap(), new LatLng(location.getCoord().getLatitude(), location.getCoord().getLongitude()), location.getBearing());
        }
    }

    @Override
    public void arrivalMaintenanceResult(String orderBelongType, String isStoreWorker) {
        // commit() writes synchronously, so the status "4" is stored before the next screen
        // starts.
        SharedPreferences.Editor editor = SharedPreferencesSingle.getEditInstance("user_msg");
        editor.putString("status", "4");
        editor.commit();
        LogUtil.i("NavigationActivity==", "status=arrivalMaintenanceResult=" + SharedPreferencesSingle.getSpInstance("user_msg").getString("status", ""));
        LogUtil.i("NavigationActivity==", "userId=22=" + id);
        Intent intent;
        // Only "1" leads to ProductActivity; any other value, including null, goes to
        // SelectGuaranteeUploadActivity with the store-worker flag.
        if ("1".equals(orderBelongType)) {
            intent = new Intent(this, ProductActivity.class);
        } else {
            intent = new Intent(this, SelectGuaranteeUploadActivity.class);
            intent.putExtra("IsStoreWorker", isStoreWorker);
        }
        // Forwards the userId extra from the launching intent, not the userId read from
        // preferences.
        intent.putExtra("userId", id);
        intent.putExtra("orderId", orderId);
        startActivityNoAnim(intent);
        // Finishing right after the start keeps this screen out of the back stack.
        finish();
    }

    @Override
    public void failResult(int status) {
        // The loading view is dismissed for every failure status.
        dismissLoadView();
        // When isToLogin returns false, the screen broadcasts "main_finish", sets result 8000 and
        // closes.
        if (!isToLogin(status)) {
            Intent mIntent = new Intent("main_finish");
            sendBroadcast(mIntent);
            setResult(8000);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The repeat count check means a held back key fires the "update_order" broadcast and
        // finish only once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            //点击返回
            Intent mIntent = new Intent("update_order");
            sendBroadcast(mIntent);
            finish();
        }
        // false is returned for every key, including the handled back press.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made from onCreate, so the receiver cannot outlive the
        // activity.
        unregisterReceiver(mMessageReceiver);
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_INTENT_RECEIVER)) {
                // setResultCode only has an effect when the broadcast is delivered in order.
                setResultCode(0);
                NavigationActivity.this.finish();
            }
        }
    }

}
