/*
 * Checks whether a service with the given fully qualified class name appears among the services
 * ActivityManager reports as running.
 */
package com.belvador.weixiu.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.belvador.weixiu.base.WXApplication;

import java.util.List;

public class ThreadUtil {

    /**
     * 服务是否在运行
     *
     * @param className 服务的完整类名
     */
    public static boolean isServiceWork(String className) {
        ActivityManager manager = (ActivityManager) WXApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE lifts the result cap so every reported service is scanned; from
        // Android O this list holds only the caller's own services.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : services) {
            // Only an exact fully qualified name matches; a simple class name never does.
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
