package ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.unity3d.scar.adapter.common.g_2;

/**
 * A loaded interstitial goes to the loader's setAdObject and the stored listener is told. Load
 * failures and the shown ad's events go to the g_2 listener.
 */
public class InterstitialCallback extends CallbackHolder {
    private final g_2 listener;
    private final InterstitialAdLoader loader;

    private final InterstitialAdLoadCallback loadCallback = new InterstitialAdLoadCallback() {
        @Override
        public void onAdLoaded(InterstitialAd ad) {
            ad.setFullScreenContentCallback(screenEvents(listener));
            loader.setAdObject(ad);
            callback.onAdLoaded();
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            listener.onAdFailedToLoad(error.getCode(), error.getMessage());
        }
    };

    public InterstitialCallback(g_2 listener, InterstitialAdLoader loader) {
        this.listener = listener;
        this.loader = loader;
    }

    public InterstitialAdLoadCallback getLoadCallback() {
        return loadCallback;
    }

    /**
     * Reports a full-screen ad's shown, failed-to-show and dismissed events to the listener.
     */
    static FullScreenContentCallback screenEvents(g_2 listener) {
        return new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                listener.onAdShown();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                listener.onAdFailedToShow(error.getCode(), error.getMessage());
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                listener.onAdClosed();
            }
        };
    }
}
