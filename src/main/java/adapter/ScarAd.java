/*
 * An ad that is loaded with a listener and then shown on an activity.
 */
package adapter;

import android.app.Activity;

public interface ScarAd {
    void loadAd(AdLoadListener callback);

    void showAd(Activity activity);
}
