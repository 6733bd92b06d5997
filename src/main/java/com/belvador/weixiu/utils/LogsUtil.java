/*
 * Logs a message under one of four fixed tags, one per category, and only in debug builds; normal,
 * api and pay log at info level and error at error level, so logcat can be filtered by tag.
 */
package com.belvador.weixiu.utils;

import android.util.Log;

import com.belvador.weixiu.BuildConfig;

/**
 * 按类别打印日志：普通、错误、接口、支付。
 */
public class LogsUtil {

    private static final boolean isDebug = BuildConfig.DEBUG;

    public static void normal(String msg) {
        if (isDebug) {
            Log.i("LogsUtil_normal", msg);
        }
    }

    public static void error(String msg) {
        if (isDebug) {
            Log.e("LogsUtil_error", msg);
        }
    }

    public static void api(String msg) {
        if (isDebug) {
            Log.i("LogsUtil_api", msg);
        }
    }

    public static void pay(String msg) {
        if (isDebug) {
            Log.i("LogsUtil_pay", msg);
        }
    }
}
