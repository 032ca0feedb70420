/*
 * Checks the menu reached by the home tap: how it treats stored gold, level and the first-run
 * flag, its music, the share, rate and shop buttons, and addGold. launch starts the game and waits
 * three seconds; home taps the level screen's home button and waits for the menu. The tests put
 * values into the game context before home, so the menu reads them on entry.
 */
package level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import core.GameContext;
import device.Device;

@RunWith(RobolectricTestRunner.class)
public class MenuScreenTest {
	Device device;
	GameContext game;

	void launch() throws Exception {
		device = new Device();
		device.waitSeconds(3);
		game = GameContext.getInstance();
	}

	void home() throws Exception {
		device.tap(110, 96);
		device.waitSeconds(0.5);
	}

	@Test
	public void homeRaisesLevelFromGoldShowsGoldPlaysMusicAndPlayStartsStoredLevel() throws Exception {
		launch();
		game.putInt("vgold", 900);
		game.putInt("vismuted", 0);
		home();
		assertTrue(device.screen().contains("\"900\""));
		// With 900 gold and stored level 1, the menu stores level 3.
		assertEquals(3, game.getInt("vlevel"));
		assertTrue(game.music.isPlaying());
		// (360, 712) is the play button; the level screen that opens shows "003", the stored
		// level.
		device.tap(360, 712);
		device.waitSeconds(0.5);
		String screen = device.screen();
		assertTrue(screen.startsWith("level.LevelScreen") && screen.contains("\"003\""));
	}

	@Test
	public void firstRunSeedsGoldAndLevelMutedStaysSilentStoredHigherLevelStays() throws Exception {
		launch();
		game.putInt("vfirstplay", 0);
		game.putInt("vgold", 0);
		game.putInt("vlevel", 0);
		home();
		// With vfirstplay at 0 the menu seeds 300 gold and level 1 and sets the flag to 1.
		assertEquals(300, game.getInt("vgold"));
		assertEquals(1, game.getInt("vlevel"));
		assertEquals(1, game.getInt("vfirstplay"));
		assertTrue(device.screen().contains("\"300\""));
		// vismuted is still 1 from launch, so the music stays off.
		assertFalse(game.music.isPlaying());

		game.putInt("vgold", 900);
		game.putInt("vlevel", 5);
		device.tap(360, 712);
		device.waitSeconds(0.5);
		home();
		// A stored level 5 with 900 gold stays 5, so a higher stored level is not lowered.
		assertEquals(5, game.getInt("vlevel"));
	}

	@Test
	public void shareStarAndShopButtons() throws Exception {
		launch();
		home();
		device.tap(600, 1210);
		Intent share = device.started.get(device.started.size() - 1);
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The chooser wraps an ACTION_SEND intent whose text ends with the app's store link.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.meltetra.pigpinpuzzle"));
		device.waitSeconds(0.2);
		device.tap(360, 1210);
		Intent rate = device.started.get(device.started.size() - 1);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.meltetra.pigpinpuzzle", rate.getDataString());
		device.waitSeconds(0.2);
		device.tap(120, 1210);
		assertTrue(device.screen().contains("WarningPopup") && device.screen().contains("\"Coming Soon!\""));
		// popupOpen is set to true first, so the next assertion shows that closing the popup
		// clears it.
		game.popupOpen = true;
		device.tap(360, 840);
		assertFalse(device.screen().contains("WarningPopup"));
		assertFalse(game.popupOpen);
	}

	@Test
	public void addGoldAddsHundredWhileBelow600() throws Exception {
		launch();
		home();
		game.currentScreen.addGold();
		assertEquals(400, game.getInt("vgold"));
		for (int i = 0; i < 3; i++) game.currentScreen.addGold();
		// addGold adds 100 only while gold is below 600: 300 to 400, then 500, then 600, and the
		// last call leaves 600.
		assertEquals(600, game.getInt("vgold"));
	}
}
