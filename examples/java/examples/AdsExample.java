/*
 * Runs under Robolectric: it builds one activity, fixed ad metadata, an error handler that prints
 * and a QueryInfo, then drives an InterstitialAdLoader and a RewardedAdLoader. Each loader gets
 * its own printing h_2 listener from events(). The interstitial is shown both before and after
 * loadAd, and the last rewarded loader gets null query info, so the printed lines show which
 * listener each outcome reaches.
 */
package examples;

import android.app.Activity;

import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.h_2;

import device.DeviceMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adapter.AdMetadata;
import ads.InterstitialAdLoader;
import ads.RewardedAdLoader;

// Loads and shows an interstitial and a rewarded ad, and shows the error paths.
public class AdsExample {
	@RunWith(RobolectricTestRunner.class)
	public static class Run {
		@Test
		public void run() {
			Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
			AdMetadata config = new AdMetadata() {
				public String getAdString() { return "ad-string"; }
				public String getAdUnitId() { return "test-unit"; }
				// Printing the metadata shows only the ad unit id.
				public String toString() { return getAdUnitId(); }
			};
			// Prints only the message of whatever reaches the handler.
			d_2 errors = e -> System.out.println("  error handler: " + e.getMessage());
			QueryInfo query = new QueryInfo("query-signals");

			System.out.println("interstitial:");
			InterstitialAdLoader interstitial = new InterstitialAdLoader(activity, query, config, errors, events());
			// This is a fresh loader with no loadAd call yet, so it shows what showAd does with
			// nothing loaded.
			interstitial.showAd(activity);
			interstitial.loadAd(() -> System.out.println("  load listener: loaded"));
			interstitial.showAd(activity);
			System.out.println("rewarded:");
			RewardedAdLoader rewarded = new RewardedAdLoader(activity, query, config, errors, events());
			rewarded.loadAd(() -> System.out.println("  load listener: loaded"));
			rewarded.showAd(activity);
			System.out.println("rewarded without query info:");
			// Here the QueryInfo is null and loadAd is the only call made.
			new RewardedAdLoader(activity, null, config, errors, events()).loadAd(() -> System.out.println("  load listener: loaded"));
		}
	}

	/**
	 * Each call returns a new listener, so neither loader shares listener state with the other.
	 */
	static h_2 events() {
		return new h_2() {
			public void onUserEarnedReward() { System.out.println("  ad listener: reward earned"); }
			public void onAdFailedToLoad(int code, String message) { System.out.println("  ad listener: failed to load " + code + " " + message); }
			public void onAdShown() { System.out.println("  ad listener: shown"); }
			public void onAdFailedToShow(int code, String message) { System.out.println("  ad listener: failed to show " + code + " " + message); }
			public void onAdClosed() { System.out.println("  ad listener: closed"); }
		};
	}

	public static void main(String[] args) {
		// run() needs the Android environment that the Robolectric runner sets up, so main hands
		// the test class to DeviceMain.run instead of calling run() directly.
		DeviceMain.run(Run.class);
	}
}
