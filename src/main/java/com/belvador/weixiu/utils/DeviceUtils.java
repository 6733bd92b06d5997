/*
 * Returns the Settings.Secure ANDROID_ID string, read through the application context so callers
 * need no Context of their own.
 */
package com.belvador.weixiu.utils;

import android.provider.Settings;

import com.belvador.weixiu.base.WXApplication;

public class DeviceUtils {

    /**
     * 设备标识（ANDROID_ID）
     */
    public static String getDeviceId() {
        return Settings.Secure.getString(WXApplication.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
