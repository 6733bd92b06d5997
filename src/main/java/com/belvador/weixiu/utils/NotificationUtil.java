/*
 * Builds one ongoing notification titled with the app name for a foreground service and keeps it
 * for later retrieval. init must run before getNotification, which otherwise returns null; on
 * Android O and later init first registers a low-importance channel under the id given to the
 * constructor.
 */
package com.belvador.weixiu.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.belvador.weixiu.R;

/**
 * 前台服务用的常驻通知
 */
public class NotificationUtil {

    private String channelId;
    private Notification notification;

    public NotificationUtil(String channelId) {
        this.channelId = channelId;
    }

    public void init(Context context) {
        Notification.Builder builder;
        // Notification channels exist only from API 26; older versions use the builder without a
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel whose id already exists does not add a second one, so calling
            // init again does not duplicate channels.
            manager.createNotificationChannel(channel);
            builder = new Notification.Builder(context, channelId);
        } else {
            builder = new Notification.Builder(context);
        }
        // Uses the app's own icon as the small icon; setOngoing keeps the user from swiping the
        // notification away.
        notification = builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.notification_service_running))
                .setOngoing(true)
                .build();
    }

    public Notification getNotification() {
        return notification;
    }
}
