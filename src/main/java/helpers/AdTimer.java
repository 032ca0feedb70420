package helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

/**
 * Time-based pacing of full-screen ads, kept in the app's preferences under the pacer id.
 */
public class AdTimer {
    private final SharedPreferences prefs;

    public AdTimer(Context context, String pacerId) {
        prefs = context.getSharedPreferences(pacerId, Context.MODE_PRIVATE);
    }

    // Due when no ad was shown since reset(), or the given hours have passed since the last one.
    public boolean isDue(float hours) {
        long last = prefs.getLong("lastShown", 0);
        return last == 0 || System.currentTimeMillis() - last >= (long) (hours * DateUtils.HOUR_IN_MILLIS);
    }

    public void onAdShown() {
        prefs.edit().putLong("lastShown", System.currentTimeMillis()).apply();
    }

    // Counts one resume cycle.
    public void onTick() {
        prefs.edit().putInt("ticks", prefs.getInt("ticks", 0) + 1).apply();
    }

    public void reset() {
        prefs.edit().clear().apply();
    }
}
