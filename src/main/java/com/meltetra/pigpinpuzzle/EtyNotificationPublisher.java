package com.meltetra.pigpinpuzzle;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Fired by the alarm AndroidLauncher.scheduleNotification sets; posts its title and message.
 */
public class EtyNotificationPublisher extends BroadcastReceiver {
    // Extra keys: a notification id (int), b message, c title, d repeat, e notify, f unique id (booleans).
    public static String a = "notification_id";
    public static String b = "message";
    public static String c = "title";
    public static String d = "repeat";
    public static String e = "notify";
    public static String f = "unique_id";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!intent.getBooleanExtra(e, false)) {
            return;
        }
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, AndroidLauncher.notificationChannelId)
                : new Notification.Builder(context);
        builder.setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(intent.getStringExtra(c))
                .setContentText(intent.getStringExtra(b));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(intent.getIntExtra(a, 0), builder.build());
    }
}
