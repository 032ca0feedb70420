/*
 * Plays levels 1 and 2 to a win and checks that next on the win popup shows an interstitial only
 * when one is due, opening the next level each time. Shown ads are counted from log entries tagged
 * InterstitialAd.
 */
package game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import device.Device;

@RunWith(RobolectricTestRunner.class)
public class WinPopupTest {
	static int shown() {
		int n = 0;
		// ShadowLog keeps every log entry of the test, so this count covers everything so far.
		for (ShadowLog.LogItem i : ShadowLog.getLogs()) if (i.tag.equals("InterstitialAd")) n++;
		return n;
	}

	@Test
	public void nextShowsDueInterstitialAndOpensNextLevel() throws Exception {
		Device d = new Device();
		d.waitSeconds(2.5);
		// The first tap selects branch 1 and the second moves its pigs onto branch 2.
		d.tap(170, 500); // level 1: branch 1 onto branch 2
		d.tap(550, 560);
		d.waitSeconds(3.5);
		assertTrue(d.screen().contains("WinPopup"));
		assertEquals(0, shown());
		d.tap(360, 980); // next
		d.waitSeconds(0.5);
		// The first next shows one ad, closes the popup and shows level "002".
		assertEquals(1, shown());
		assertFalse(d.screen().contains("WinPopup"));
		assertTrue(d.screen().contains("\"002\""));

		d.tap(170, 500); // level 2: 1 -> 2, then 3 -> 1
		d.tap(550, 560);
		d.waitSeconds(2.5);
		d.tap(170, 660);
		d.tap(170, 500);
		d.waitSeconds(3.5);
		d.tap(360, 980);
		d.waitSeconds(0.5);
		assertEquals(1, shown()); // not again within the pause
		assertTrue(d.screen().contains("\"003\""));
	}
}
