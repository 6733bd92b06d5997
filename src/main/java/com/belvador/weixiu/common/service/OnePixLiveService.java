/*
 * Runs a started service that does no work of its own. toLiveService starts it, and START_STICKY
 * asks the system to recreate it if it kills the process. It cannot be bound, because onBind
 * returns null.
 */
package com.belvador.weixiu.common.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.belvador.weixiu.utils.LogUtil;

/**
 * 保活服务，首页启动，被系统回收后自动重启
 */
public class OnePixLiveService extends Service {
    private static final String TAG = "OnePixLiveService==";

    public static void toLiveService(Context context) {
        Intent intent = new Intent(context, OnePixLiveService.class);
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.i(TAG, "onStartCommand");
        // With START_STICKY a service recreated by the system may get onStartCommand with a null
        // intent. This method does not read the intent.
        return START_STICKY;
    }
}
