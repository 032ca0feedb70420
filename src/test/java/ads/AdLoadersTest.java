/*
 * Runs the interstitial and rewarded ad loaders under Robolectric and checks which callbacks fire
 * on load, on show, on a missing query, on a show before load and on a failed load. Every callback
 * appends a short string to the one events list, so each test checks the order of that list. The
 * loaders in all three tests share the same activity, query, metadata, error sink and listener
 * fields. Each test gets a new instance and so starts with an empty list. The interstitial test
 * subclasses its loader to capture the AdRequest the loader builds before sending it on.
 */
package ads;

import static org.junit.Assert.*;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.h_2;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adapter.AdLoadListener;
import adapter.AdMetadata;

@RunWith(RobolectricTestRunner.class)
public class AdLoadersTest {
	/**
	 * Robolectric creates the activity and runs its setup lifecycle, so the loaders get a live
	 * Activity to load and show with.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final List<String> events = new ArrayList<>();
	private final QueryInfo query = new QueryInfo("signals");
	private final AdMetadata config = new AdMetadata() {
		public String getAdString() { return "ad-string"; }
		public String getAdUnitId() { return "unit-1"; }
	};
	/**
	 * The error sink stores "error " plus the message; the last test's expected strings include
	 * config's toString.
	 */
	private final d_2 errors = e -> events.add("error " + e.getMessage());
	private final AdLoadListener loaded = () -> events.add("loaded");
	/**
	 * Each listener callback stores a short tag; the failed-to-load entry keeps both code and
	 * message, so "failed 3 no fill" can be matched exactly.
	 */
	private final h_2 listener = new h_2() {
		public void onUserEarnedReward() { events.add("reward"); }
		public void onAdFailedToLoad(int code, String message) { events.add("failed " + code + " " + message); }
		public void onAdShown() { events.add("shown"); }
		public void onAdFailedToShow(int code, String message) { events.add("not shown " + code); }
		public void onAdClosed() { events.add("closed"); }
	};

	@Test
	public void interstitialLoadsFromTheQueryAndShows() {
		AdRequest[] sent = new AdRequest[1];
		InterstitialAdLoader loader = new InterstitialAdLoader(activity, query, config, errors, listener) {
			@Override
			protected void loadAdRequest(AdRequest request, AdLoadListener callback) {
				sent[0] = request;
				super.loadAdRequest(request, callback);
			}
		};
		loader.loadAd(loaded);
		assertSame(query, sent[0].adInfo.queryInfo);
		assertEquals("ad-string", sent[0].adInfo.adString);
		assertTrue(loader.adObject instanceof InterstitialAd);
		assertEquals(List.of("loaded"), events);
		loader.showAd(activity);
		// A shown interstitial logs shown and then closed, with no reward in between.
		assertEquals(List.of("loaded", "shown", "closed"), events);
	}

	@Test
	public void rewardedShowReportsTheReward() {
		RewardedAdLoader loader = new RewardedAdLoader(activity, query, config, errors, listener);
		loader.loadAd(loaded);
		assertTrue(loader.adObject instanceof RewardedAd);
		loader.showAd(activity);
		// The reward falls between shown and closed.
		assertEquals(List.of("loaded", "shown", "reward", "closed"), events);
	}

	@Test
	public void missingQueryShowBeforeLoadAndFailedLoadAreReported() {
		// A null query makes loadAd report an error instead of loading, so adObject stays null and
		// the next show reports that the ad is not loaded.
		InterstitialAdLoader interstitial = new InterstitialAdLoader(activity, null, config, errors, listener);
		interstitial.loadAd(loaded);
		interstitial.showAd(activity);
		RewardedAdLoader rewarded = new RewardedAdLoader(activity, query, config, errors, listener);
		// The rewarded loader is shown without any load and gets the same not-loaded error; its
		// load callback is then called directly with code 3 to reach the listener's failure path.
		rewarded.showAd(activity);
		((RewardedCallback) rewarded.callbackHolder).getLoadCallback().onAdFailedToLoad(new LoadAdError(3, "no fill"));
		assertNull(interstitial.adObject);
		assertEquals(List.of("error Missing query info for ad " + config, "error Cannot show ad that is not loaded: " + config,
				"error Cannot show ad that is not loaded: " + config, "failed 3 no fill"), events);
	}
}
