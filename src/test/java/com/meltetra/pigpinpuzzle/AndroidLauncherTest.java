/*
 * Launches the app on a simulated device and checks the daily notification alarm, the timer cycle
 * that runs on resume after a full-screen ad, and when showBanner(false) hides the banner. Device
 * builds the activity and lets a test advance time, tap, pause, resume, draw frames and fire
 * alarms. Within a test, the scheduled alarms, the shared preferences and the game context all
 * carry over between these calls. The second device in the first test therefore sees the alarm the
 * first device set.
 */
package com.meltetra.pigpinpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import com.google.android.gms.ads.AdView;

import core.GameContext;
import device.Device;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
	@Test
	public void firstLaunchSetsDailyAlarmThatPostsOnTheAppChannel() throws Exception {
		Device device = new Device();
		device.waitSeconds(3);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) device.activity.getSystemService(Context.ALARM_SERVICE));
		assertEquals(1, alarms.getScheduledAlarms().size());
		// The interval is 86400000 ms, one day, so the alarm repeats daily.
		assertEquals(86400000L, alarms.peekNextScheduledAlarm().getIntervalMs());
		// Firing the alarm gives a single notification, shown as its title and text.
		assertEquals("notification Pigs need your help!!!: Can you help them with your skills\n", device.alarm());
		NotificationManager manager = (NotificationManager) device.activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// The posted notification uses the launcher's channel, and that channel exists in the
		// NotificationManager.
		assertEquals(AndroidLauncher.notificationChannelId, shadowOf(manager).getAllNotifications().get(0).getChannelId());
		assertNotNull(manager.getNotificationChannel(AndroidLauncher.notificationChannelId));

		// A later launch sets no second alarm (both activities share one AlarmManager).
		new Device().waitSeconds(3);
		assertEquals(1, alarms.getScheduledAlarms().size());
	}

	@Test
	public void secondResumeAfterFullScreenAdRunsTimerCycle() throws Exception {
		Device device = new Device();
		device.waitSeconds(3);
		device.tap(180, 1032); // the add-branch rewarded ad
		// The add-branch tap leaves pendingAction at 2 while the full-screen ad is up.
		assertEquals(2, device.activity.pendingAction);
		SharedPreferences timer = device.activity.getSharedPreferences("YOUR_PACER_AD_UNIT_ID", Context.MODE_PRIVATE);
		// The player comes back an hour later.
		long hourAgo = System.currentTimeMillis() - 3600000L;
		// commit writes at once, so the next resume reads the backdated time.
		timer.edit().putLong("lastShown", hourAgo).commit();
		device.pause();
		device.resume();
		// The first resume after the ad only moves pendingAction to 1 and does not tick; the
		// second resume ticks to 1 and moves lastShown to now.
		assertEquals(1, device.activity.pendingAction);
		assertEquals(0, timer.getInt("ticks", 0));
		device.pause();
		device.resume();
		assertEquals(1, timer.getInt("ticks", 0));
		assertTrue(timer.getLong("lastShown", 0) > hourAgo);
		// Not due again right after.
		device.pause();
		device.resume();
		// lastShown was just reset, so this resume adds no tick.
		assertEquals(1, timer.getInt("ticks", 0));
	}

	@Test
	public void showBannerFalseHidesBannerUnlessAdsRemoved() throws Exception {
		Device device = new Device();
		device.waitSeconds(3);
		ViewGroup root = (ViewGroup) device.activity.findViewById(android.R.id.content);
		// The banner is the second child of the first view under the content root.
		AdView banner = (AdView) ((ViewGroup) root.getChildAt(0)).getChildAt(1);
		// With "isremovedads" at 1, showBanner(false) leaves the banner visible; at 0 the banner
		// becomes GONE after a frame.
		GameContext.getInstance().putInt("isremovedads", 1);
		device.activity.showBanner(false);
		device.frame();
		assertEquals(View.VISIBLE, banner.getVisibility());
		GameContext.getInstance().putInt("isremovedads", 0);
		device.activity.showBanner(false);
		device.frame();
		assertEquals(View.GONE, banner.getVisibility());
	}
}
