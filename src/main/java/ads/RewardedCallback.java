/*
 * Bridges the rewarded-ad SDK callbacks to the loader and the h_2 listener. A successful load
 * attaches the shared full-screen event callback, hands the ad to the loader, and then tells the
 * stored load listener; a failed load goes to the listener with its code and message.
 * getRewardListener supplies the OnUserEarnedRewardListener that RewardedAd.show takes.
 */
package ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.unity3d.scar.adapter.common.h_2;

/**
 * As InterstitialCallback for a rewarded ad; the earned reward also goes to the h_2 listener.
 */
public class RewardedCallback extends CallbackHolder {
    private final h_2 listener;
    private final RewardedAdLoader loader;

    private final RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onAdLoaded(RewardedAd ad) {
            // Attached before the loader receives the ad, so the shown, failed-to-show and closed
            // events of any later show reach the listener.
            ad.setFullScreenContentCallback(InterstitialCallback.screenEvents(listener));
            loader.setAdObject(ad);
            // callback is the field inherited from CallbackHolder, read when the load completes.
            callback.onAdLoaded();
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            listener.onAdFailedToLoad(error.getCode(), error.getMessage());
        }
    };

    public RewardedCallback(h_2 listener, RewardedAdLoader loader) {
        this.listener = listener;
        this.loader = loader;
    }

    public RewardedAdLoadCallback getLoadCallback() {
        return loadCallback;
    }

    public OnUserEarnedRewardListener getRewardListener() {
        // A new listener on each call; the reward's amount and type are ignored.
        return reward -> listener.onUserEarnedReward();
    }
}
