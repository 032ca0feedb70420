/*
 * Wraps the NotificationChannel constructor in one static call.
 */
package helpers;

import android.app.NotificationChannel;

public class NotificationHelper {
    // API 26+ only.
    public static NotificationChannel createChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
