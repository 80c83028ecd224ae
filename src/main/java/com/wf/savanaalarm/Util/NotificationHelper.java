/*
 * Shows, detects and clears a persistent notification that reports the next alarm and opens
 * MainActivity. The notification is posted under NOTI_ALWAYS_ID with a request-code-0
 * PendingIntent to MainActivity, which ClearNotification cancels and IsNotificationVisible can
 * look for.
 */
package com.wf.savanaalarm.Util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.NotificationCompat;

import com.wf.savanaalarm.Activity.MainActivity;
import com.wf.savanaalarm.R;

public class NotificationHelper {

    public static int NOTI_ALWAYS_ID = 0;

    /**
     * With FLAG_NO_CREATE, getActivity returns null instead of creating a PendingIntent. So this
     * reports whether a matching PendingIntent for cls and code exists, not whether the
     * notification is on screen; extras are not part of the match.
     */
    public static boolean IsNotificationVisible(Context context, Class<?> cls, int code) {
        Intent notificationIntent = new Intent(context, cls);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, code, notificationIntent, PendingIntent.FLAG_NO_CREATE);

        if (pendingIntent != null) {
            return true;
        }
        return false;

    }

    public static void ClearNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTI_ALWAYS_ID);
        // Cancelling the code-0 PendingIntent makes a later IsNotificationVisible(context,
        // MainActivity.class, 0) return false.
        PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), 0).cancel();
    }

    public static void NotificationAlwaysShow(Context context, String remainString) {

        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("notification", "always_main");

        // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent. Posting under the
        // same id replaces the previous notification. FLAG_NO_CLEAR with auto-cancel off keeps it
        // through "clear all" and through taps.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        builder.setSmallIcon(R.drawable.icon);

        builder.setTicker("알림").setAutoCancel(false).setContentTitle(context.getResources().getString(R.string.app_name)).
                setPriority(NotificationCompat.PRIORITY_MAX).setContentIntent(contentIntent).
                setContentText("다음 알람 : " + remainString);

        Notification notification = builder.build();
        notification.flags = notification.flags | Notification.FLAG_NO_CLEAR;
        notificationManager.notify(NOTI_ALWAYS_ID, notification);
    }


}
