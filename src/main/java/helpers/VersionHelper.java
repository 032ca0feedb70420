package helpers;

import android.os.Build;

public class VersionHelper {
    // Throws below API 26, where notification channels do not exist.
    public static void check() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            throw new UnsupportedOperationException("API 26 required, found " + Build.VERSION.SDK_INT);
        }
    }
}
