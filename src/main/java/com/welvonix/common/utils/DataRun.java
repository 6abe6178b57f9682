/*
 * Hands out notification builders on one fixed download channel, registering that channel with the
 * system the first time it is needed on Android 8 and later.
 */
package com.welvonix.common.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

public class DataRun {

    private static final String CHANNEL_ID = "download";
    private static final String CHANNEL_NAME = "下载";

    /**
     * A builder on the app's download channel, created first on Android O and later.
     */
    public static NotificationCompat.Builder getNotificationCompatBuilder(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel is created only when missing, so an existing one keeps any changes the
            // user made to it; releases before Android 8 have no channels and ignore the id.
            if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
                manager.createNotificationChannel(channel);
            }
        }
        return new NotificationCompat.Builder(context, CHANNEL_ID);
    }
}
