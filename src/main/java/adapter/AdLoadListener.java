package adapter;

/**
 * Told when the ad requested through ScarAd.loadAd has loaded.
 */
public interface AdLoadListener {
    void onAdLoaded();
}
