package platform;

import java.util.ArrayList;

/**
 * What the game asks of the Android side (AndroidLauncher).
 */
public interface PlatformServices {
    void setPendingAction(int id);

    void openWebsite();

    void showBanner(boolean visible);

    void logEvent(String name, ArrayList params);

    void showInterstitial();

    void shareGame();

    void scheduleNotifications();

    void showRewardedAd();

    void rateGame();

    int getStage();
}
