/*
 * Handles the alarm broadcast by reading the extras keyed by the constants below. Unless the
 * notify flag is set, it returns without doing anything. Otherwise it builds a notification from
 * the title and message, on the launcher's channel on API 26 and above, and posts it under the
 * notification id.
 */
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
    // Extra keys: the notification id is an int; repeat, notify and unique id are booleans.
    public static final String NOTIFICATION_ID = "notification_id";
    public static final String MESSAGE = "message";
    public static final String TITLE = "title";
    public static final String REPEAT = "repeat";
    public static final String NOTIFY = "notify";
    public static final String UNIQUE_ID = "unique_id";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing notify extra counts as false, so such a broadcast posts nothing.
        if (!intent.getBooleanExtra(NOTIFY, false)) {
            return;
        }
        // The channel-taking Builder constructor exists only from API 26; older devices use the
        // one-argument constructor.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, AndroidLauncher.notificationChannelId)
                : new Notification.Builder(context);
        builder.setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(intent.getStringExtra(TITLE))
                .setContentText(intent.getStringExtra(MESSAGE));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A missing id becomes 0, and posting again with the same id replaces the earlier
        // notification.
        manager.notify(intent.getIntExtra(NOTIFICATION_ID, 0), builder.build());
    }
}
