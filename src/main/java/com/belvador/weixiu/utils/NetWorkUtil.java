/*
 * Reports whether an active network exists and is connected.
 */
package com.belvador.weixiu.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtil {

    /**
     * 是否有可用网络
     */
    public static boolean isNetConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // The null check comes first because getActiveNetworkInfo returns null when no network is
        // active, which yields false.
        return info != null && info.isConnected();
    }
}
