package com.tandy.android.fw2.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the app framework's notification helper: posts one notification that opens the
 * given activity intent when tapped.
 */
public final class NotificationUtils {

    private static final String CHANNEL_ID = "default";

    private static int lastId;

    private NotificationUtils() {
    }

    public static void showNotification(Context context, int icon, String ticker, String title,
            String content, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID,
                NotificationManager.IMPORTANCE_DEFAULT));
        int id = ++lastId;
        PendingIntent pending = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(context, CHANNEL_ID).setSmallIcon(icon)
                .setTicker(ticker).setContentTitle(title).setContentText(content)
                .setContentIntent(pending).setAutoCancel(true).build();
        manager.notify(id, notification);
    }
}
