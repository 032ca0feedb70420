/*
 * Sets a window's display-cutout layout mode on the given layout attributes.
 */
package helpers;

import android.view.WindowManager;

public class WindowHelper {
    // API 28+ only.
    public static void setCutoutMode(WindowManager.LayoutParams attrs, int mode) {
        attrs.layoutInDisplayCutoutMode = mode;
    }
}
