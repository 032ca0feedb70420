package game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import core.GameContext;
import device.Device;
import game.state.GameState;

@RunWith(RobolectricTestRunner.class)
public class SettingsDialogTest {
	static final String MUSIC = "Button 430,641 140x70 settings_", SOUND = "Button 430,483 140x70 settings_",
			VIBRATE = "Button 430,799 140x70 settings_";
	Device device;
	GameContext game;

	/** Launches with the given stored music/sound/vibration flags, goes to the menu and opens settings. */
	void openSettings(int muted, int sound, int vibrate) throws Exception {
		device = new Device();
		game = GameContext.getInstance();
		game.putInt("vismuted", muted);
		game.putInt("vissound", sound);
		game.putInt("visvibrate", vibrate);
		device.waitSeconds(3);
		device.tap(110, 96);
		device.waitSeconds(0.5);
		device.tap(150, 80);
	}

	/** Taps the three toggles: music, sound, vibration. */
	String toggleAll() {
		device.tap(500, 676);
		device.tap(500, 518);
		device.tap(500, 834);
		return device.screen();
	}

	@Test
	public void togglesPrivacyAndClose() throws Exception {
		openSettings(1, 0, 0);
		String screen = device.screen();
		assertTrue(screen.contains(MUSIC + "btoff") && screen.contains(SOUND + "bton") && screen.contains(VIBRATE + "bton"));
		screen = toggleAll();
		assertTrue(screen.contains(MUSIC + "bton") && screen.contains(SOUND + "btoff") && screen.contains(VIBRATE + "btoff"));
		assertEquals(0, game.getInt("vismuted"));
		assertTrue(game.music.isPlaying());
		assertEquals(1, game.getInt("vissound"));
		assertEquals(1, game.soundMuted);
		assertEquals(1, game.getInt("visvibrate"));
		assertEquals(1, game.vibrationMuted);

		device.tap(360, 968);
		Intent web = device.started.get(device.started.size() - 1);
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://studio.example/index.html", web.getDataString());

		game.state = null;
		device.tap(660, 260);
		assertEquals(GameState.PLAY, game.state);
		assertFalse(device.screen().contains("SettingsDialog"));
	}

	@Test
	public void togglesFlipBackFromStoredOffState() throws Exception {
		openSettings(0, 1, 1);
		String screen = device.screen();
		assertTrue(screen.contains(MUSIC + "bton") && screen.contains(SOUND + "btoff") && screen.contains(VIBRATE + "btoff"));
		assertTrue(game.music.isPlaying());
		screen = toggleAll();
		assertTrue(screen.contains(MUSIC + "btoff") && screen.contains(SOUND + "bton") && screen.contains(VIBRATE + "bton"));
		assertEquals(1, game.getInt("vismuted"));
		assertFalse(game.music.isPlaying());
		assertEquals(0, game.getInt("vissound"));
		assertEquals(0, game.soundMuted);
		assertEquals(0, game.getInt("visvibrate"));
		assertEquals(0, game.vibrationMuted);
	}
}
