/*
 * Thin wrappers over android.util.Log at info, debug and error levels that print only when
 * BuildConfig.DEBUG is true, so release builds log nothing through them.
 */
package com.belvador.weixiu.utils;

import android.util.Log;

import com.belvador.weixiu.BuildConfig;

/**
 * 日志输出，只在debug包打印。
 */
public class LogUtil {

    /**
     * BuildConfig.DEBUG is set per build type when the app is compiled.
     */
    private static final boolean isDebug = BuildConfig.DEBUG;

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, msg);
        }
    }
}
