/*
 * Starts the app. It stores the application Context in a static field, creates and registers the
 * WeChat API object in Constant.wx_api, and builds the location service. WxPayImpl sends through
 * that same API object, so payment by WeChat relies on this onCreate having run. disableAPIDialog
 * uses reflection to set a flag on the current ActivityThread on API 28 and above.
 */
package com.belvador.weixiu.base;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.common.service.LocationServiceMap;
import com.belvador.weixiu.database.operation.PriceOperation;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 应用入口：保存全局Context，初始化微信api和定位封装
 */
public class WXApplication extends Application {

    /**
     * Set in onCreate, so getContext returns null before the application has been created.
     */
    private static Context context;
    //定位
    public LocationServiceMap locationService;
    //已选配件表
    private PriceOperation priceOperation;

    @Override
    public void onCreate() {
        super.onCreate();
        // The application Context lives as long as the process, so keeping it in a static field
        // does not hold on to any activity.
        context = getApplicationContext();
        //微信
        Constant.wx_api = WXAPIFactory.createWXAPI(this, Constant.WX_APP_ID, true);
        // registerApp links the app id to the WeChat client before any payment request is sent.
        Constant.wx_api.registerApp(Constant.WX_APP_ID);
        //定位
        locationService = new LocationServiceMap(this);
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Stores the selected-parts table for the process. Nothing in this class reads it back.
     */
    public void setPriceTable(PriceOperation priceOperation) {
        this.priceOperation = priceOperation;
    }

    /**
     * 关闭Android P调用隐藏api的提示框
     */
    public void disableAPIDialog() {
        // The flag is set only from API 28 on, so older versions return at once.
        if (Build.VERSION.SDK_INT < 28) {
            return;
        }
        try {
            // currentActivityThread is static, so it is invoked with a null receiver, and the
            // field is then set on the object it returns.
            Class<?> clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            // A missing class, method or field is printed and ignored, so the app starts either
            // way.
            e.printStackTrace();
        }
    }
}
