/*
 * Posts or clears one low-importance notification that carries a count, so launchers that draw
 * badges from notifications show that count. The method reads the app label, makes sure the
 * notification channel exists on Android O and later, then builds a notification whose tap opens
 * the named activity. Each call reuses the same channel id and notification id, so a new count
 * replaces the earlier notification instead of adding a second one.
 */
package com.mediamain.android.fa;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class a_2 {
    public static class g {
        private static final String CHANNEL = "badge";
        private static final int NOTIFICATION_ID = 1;

        /**
         * Shows num as the launcher badge the platform's way: a notification with that number,
         * the small icon resid, opening the activity class when tapped. 0 leaves no badge.
         */
        public static void g(Context context, int num, int resid, String activity) {
            NotificationManager manager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // A count of zero or below removes the badge notification and builds nothing.
            if (num <= 0) {
                manager.cancel(NOTIFICATION_ID);
                return;
            }
            CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
            // Channels exist only from Android O; on older versions NotificationCompat ignores the
            // channel id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel =
                        new NotificationChannel(CHANNEL, label, NotificationManager.IMPORTANCE_LOW);
                channel.setShowBadge(true);
                manager.createNotificationChannel(channel);
            }
            Intent open = new Intent().setClassName(context, activity);
            PendingIntent content = PendingIntent.getActivity(context, 0, open,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL)
                    .setSmallIcon(resid)
                    .setContentTitle(label)
                    .setNumber(num)
                    .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                    .setContentIntent(content)
                    .setAutoCancel(true)
                    .build());
        }
    }
}
