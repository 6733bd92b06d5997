/*
 * Launch screen that navigates only after three independent events: the end of the fade-in, the
 * permission result and a one-shot location fix. Each handler sets its own flag and calls
 * jumpNextPage only when the other two flags are already set, so whichever event finishes last
 * triggers the move. Below API 23 no permission request is made, and the end of the animation
 * alone triggers it. jumpNextPage picks a login or main screen from the stored user id and
 * WeChat-bind flag, then finishes this activity. The location client is released in onDestroy.
 */
package com.belvador.weixiu.common.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.belvador.weixiu.R;
import com.belvador.weixiu.base.BaseActivity;
import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.common.single.SharedPreferencesSingle;
import com.belvador.weixiu.utils.LogUtil;

/**
 * @desc 启动页
 */

public class SplashActivity extends BaseActivity implements AMapLocationListener {

    /**
     * View faded in by startAnim; its end is one of the three gates.
     */
    private ImageView image;
    private final String TAG = "SplashActivity==";
    /**
     * Each flag is set only by its own handler and checked by the other two.
     */
    private boolean isAnimComplete = false; // 是否动画执行完成
    private boolean isJurisdictionComplete = false;//权限是否授权
    private boolean isLocationComplete = false; // 是否定位成功

    /**
     * Fade duration in milliseconds, so the splash lasts at least one second.
     */
    private final long ANIMTIME = 1000;//动画执行时间
    /**
     * Request code checked in onRequestPermissionsResult to match its own request.
     */
    private final int REQUESTCODE = 0;//权限请求码

    // 定位
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    //权限
    @SuppressLint("InlinedApi")
    private String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * @fun：创建
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The result arrives later in onRequestPermissionsResult, not during onCreate.
            ActivityCompat.requestPermissions(this, permissions, REQUESTCODE);
        }

        LogUtil.i(TAG, "当前版本==" + Build.VERSION.SDK_INT);
        // Must precede init(), whose findViewById needs this layout.
        setContentView(R.layout.activity_splash);
        // Started before the animation, so the fix can arrive while the fade is running.
        Location();
        init();
        // Needs the image set by init(), so it must run last.
        startAnim();
    }

    /**
     * @fun：初始化所需要的控件
     * @param：void
     */
    private void init() {
        image = (ImageView) findViewById(R.id.image);
    }

    /**
     * Requests a single low-power fix and delivers it to onLocationChanged; any exception from
     * client setup is caught below.
     */
    public void Location() {
        try {
            // 初始化定位
            locationClient = new AMapLocationClient(this);
            // 初始化定位参数
            locationOption = new AMapLocationClientOption();
            // 设置定位模式为低功耗模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            // 设置定位监听
            locationClient.setLocationListener(this);
            // One-shot mode: a single result is expected, and onLocationChanged also stops the
            // client.
            locationOption.setOnceLocation(true);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        } catch (Exception e) {
            // On failure a toast is shown, and the start goes on without a fix, as after a
            // callback that brings none.
            Toast.makeText(this, "定位失败", Toast.LENGTH_LONG).show();
            isLocationComplete = true;
        }
    }

    private void startAnim() {
        LogUtil.i(TAG, "进入动画方法");
        // Fades from fully transparent to opaque over ANIMTIME; fillAfter keeps the image opaque
        // once the fade ends.
        AlphaAnimation alp = new AlphaAnimation(0.0f, 1.0f);
        alp.setDuration(ANIMTIME);

        alp.setFillAfter(true);
        alp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                LogUtil.i(TAG,"动画开始");

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                LogUtil.i(TAG,"动画结束");
                isAnimComplete = true; // 标记动画结束

                LogUtil.i(TAG, "onAnimationEnd==isAnimComplete==" + isAnimComplete);
                LogUtil.i(TAG, "onAnimationEnd==isLocationComplete=" + isLocationComplete);

                LogUtil.i(TAG, "Build.VERSION_CODES.KITKAT===" + Build.VERSION_CODES.KITKAT);
                LogUtil.i(TAG, "Build.VERSION.SDK_INT==" + Build.VERSION.SDK_INT);
                LogUtil.i(TAG, "Build.VERSION_CODES.N==" + Build.VERSION_CODES.N);
                // 小于6.0
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    jumpNextPage();
                    // 大于6.0
                } else {
                    // 回调里面判断，跳转到下个页面(jumpNextPage())
                    if (isJurisdictionComplete && isLocationComplete) { // 权限设置了并且定位成功
                        jumpNextPage();// 跳转到下个页面
                    }
                }
            }
        });
        image.startAnimation(alp);
    }

    /**
     * @fun：跳转到下个页面
     * @param：void
     */
    @SuppressLint("NewApi")
    private void jumpNextPage() {

        // Routing example: userId "" and wechatBind true goes to WeChatLoginActivity; userId ""
        // and false goes to PhoneLoginPwdActivity; any non-empty userId goes to MainActivity.
        Intent intent = null;
        String userId = SharedPreferencesSingle.getSpInstance("user_msg").getString("userId", "");
        boolean wechatBind = SharedPreferencesSingle.getSpInstance("user_msg").getBoolean("wechatBind", false);
        LogUtil.i(TAG, "userId==" + userId);
        LogUtil.i(TAG, "wechatBind==" + wechatBind);


        if (userId.equals("")) {

            if (wechatBind) {
                intent = new Intent(this, WeChatLoginActivity.class);
            } else {
                intent = new Intent(this, PhoneLoginPwdActivity.class);
            }

        } else {
            intent = new Intent(this, MainActivity.class);
        }

        // Records in "user_msg" that the app has been launched before.
        SharedPreferencesSingle.getEditInstance("user_msg").putString("isFirst","first");
        // finish() removes the splash, so Back from the next screen does not return here.
        startActivityNoAnim(intent);
        finish();
    }

    /**
     * @Fun：判断权限是否全部授权
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.i(TAG,"requestCode=="+requestCode);
        LogUtil.i(TAG,"REQUESTCODE=="+REQUESTCODE);
        // Ignores results for any other request code.
        if (requestCode == REQUESTCODE) { // 先确认是不是申请的权限

            // 权限回调在grantResults中
            for (int i = 0; i < grantResults.length; i++) {

                LogUtil.i(TAG, i + "==" + grantResults[i] + "===" + permissions[i]);

                // A single denial shows a toast and returns with the flag
                // still false, and no new request is made here. An empty grantResults skips the
                // loop and sets the flag.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "同意权限后才能进入", Toast.LENGTH_SHORT).show();
                    return; // 没有同意授权，退出
                }
            }
            // Reached only when every result is granted.
            isJurisdictionComplete = true; // 设置标记，表示权限设置完毕

            LogUtil.i(TAG, "Permissions==isAnimComplete==" + isAnimComplete);
            LogUtil.i(TAG, "Permissions==isLocationComplete=" + isLocationComplete);
            // 权限设置完毕，判断动画是否播放完毕，定位是否成功
            if (isAnimComplete && isLocationComplete) {
                jumpNextPage(); // 动画播放完毕并且定位成功
            }
        }
    }

    /**
     * 定位回调
     *
     * @param aMapLocation
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Stopped on the first result, matching the one-shot option.
        locationClient.stopLocation();
        LogUtil.i(TAG, aMapLocation.getLatitude() + "===" + aMapLocation.getLongitude());
        LogUtil.i(TAG, "地址：" + aMapLocation.getAddress());
        // 存经度和纬度
        Constant.longitude = aMapLocation.getLongitude();
        Constant.latitude = aMapLocation.getLatitude();
        isLocationComplete = true;
        LogUtil.i(TAG, "onLocationChanged==isAnimComplete==" + isAnimComplete);
        LogUtil.i(TAG, "onLocationChanged==isJurisdictionComplete=" + isJurisdictionComplete);
        if (isAnimComplete && isJurisdictionComplete) {
            jumpNextPage();
        }
    }

    @Override
    protected void onDestroy() {
        // locationClient stays null if its constructor threw in Location(); otherwise it is
        // released here before the base teardown.
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }

}
