/*
 * Posts one notification for each PushNotification it receives. It first makes sure the push
 * channel exists, then wraps an intent to SplashScreenActivity in a PendingIntent, and finally
 * posts the notification under a fresh id. Since every call takes a new id, earlier notifications
 * stay visible instead of being replaced.
 */
package com.bumptech.glide;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.node.PushNotification;
import com.fentazo.auctions.ui.SplashScreenActivity;

/**
 * Shows a push notification in the system's notification area; a tap opens the app from its start
 * screen with the notification as the extra PushNotification.ARG_NOTIFICATION.
 */
public final class e_2 {

    public static final String PUSH_CHANNEL_ID = "push";

    private static int sNotificationId;

    private e_2() {
    }

    public static void S(Context context, PushNotification notification) {
        // A null notification posts nothing and returns straight away.
        if (notification == null) {
            return;
        }
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26 onward; creating the same channel id again
        // on later calls does not add a second channel.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(PUSH_CHANNEL_ID,
                    context.getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // NEW_TASK is set because context need not be an activity, and CLEAR_TOP removes any
        // activities above an existing SplashScreenActivity.
        final Intent open = new Intent(context, SplashScreenActivity.class)
                .putExtra(PushNotification.ARG_NOTIFICATION, notification)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        final int id;
        // The counter is incremented under the class lock, so concurrent calls never share an id;
        // it starts at 0, so the first id is 1.
        synchronized (e_2.class) {
            id = ++sNotificationId;
        }
        // The id is also used as the request code, so each PendingIntent is distinct and
        // FLAG_UPDATE_CURRENT never overwrites another notification's extras.
        final PendingIntent tap = PendingIntent.getActivity(context, id, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        final String title = notification.getTitle();
        // An empty or null title falls back to the app name, and setAutoCancel removes the
        // notification once it is tapped.
        manager.notify(id, new NotificationCompat.Builder(context, PUSH_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_push)
                .setContentTitle(TextUtils.isEmpty(title) ? context.getString(R.string.app_name) : title)
                .setContentText(notification.getMessage())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(notification.getMessage()))
                .setContentIntent(tap)
                .setAutoCancel(true)
                .build());
    }
}
