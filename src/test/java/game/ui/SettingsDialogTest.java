/*
 * Opens the settings dialog with chosen stored flags and checks its three toggles, the privacy
 * link and the close button. The helpers find the buttons in the screen dump with BUTTON and tap
 * the centre of their boxes. The buttons are taken in dump order: close, the sound, music and
 * vibration toggles, then privacy. Each toggle flips its stored flag and the matching live state
 * in the game context.
 */
package game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import core.GameContext;
import device.Device;
import game.state.GameState;

@RunWith(RobolectricTestRunner.class)
public class SettingsDialogTest {
	/**
	 * Groups 1 to 4 are x, y, width and height; group 5 is the image name after "settings_".
	 */
	static final Pattern BUTTON = Pattern.compile("Button (\\d+),(\\d+) (\\d+)x(\\d+) settings_(\\w+)");
	Device device;
	GameContext game;

	/** Launches with the given stored music/sound/vibration flags, goes to the menu and opens settings. */
	void openSettings(int muted, int sound, int vibrate) throws Exception {
		device = new Device();
		game = GameContext.getInstance();
		// The flags are stored before time first advances; the two taps then go home and open
		// settings.
		game.putInt("vismuted", muted);
		game.putInt("vissound", sound);
		game.putInt("visvibrate", vibrate);
		device.waitSeconds(3);
		device.tap(110, 96);
		device.waitSeconds(0.5);
		device.tap(150, 80);
	}

	/** The settings buttons' images, top to bottom: sound, music, vibration toggles, then privacy. */
	String buttons() {
		StringBuilder b = new StringBuilder();
		for (Matcher m = BUTTON.matcher(device.screen()); m.find(); ) b.append(m.group(5)).append(' ');
		return b.toString();
	}

	/** Taps the centre of the n-th settings button as listed on the screen. */
	void tapButton(int n) {
		Matcher m = BUTTON.matcher(device.screen());
		// find runs n + 1 times, so the matcher stops on match n counting from 0, where 0 is
		// close.
		for (int i = 0; i <= n; i++) m.find();
		// This taps the box centre; a 100x60 button at 50,300 is tapped at 100,330.
		device.tap(Integer.parseInt(m.group(1)) + Integer.parseInt(m.group(3)) / 2, Integer.parseInt(m.group(2)) + Integer.parseInt(m.group(4)) / 2);
	}

	/** Taps the three toggles. */
	String toggleAll() {
		// Buttons 0 (close) and 4 (privacy) are skipped.
		for (int n = 1; n <= 3; n++) tapButton(n);
		return buttons();
	}

	@Test
	public void togglesPrivacyAndClose() throws Exception {
		openSettings(1, 0, 0);
		// A toggle shows bton while its stored flag is 0 and btoff while it is 1; here only the
		// music flag is 1.
		assertEquals("btclose bton btoff bton privacy ", buttons());
		assertEquals("btclose btoff bton btoff privacy ", toggleAll());
		assertEquals(0, game.getInt("vismuted"));
		assertTrue(game.music.isPlaying());
		assertEquals(1, game.getInt("vissound"));
		assertEquals(1, game.soundMuted);
		assertEquals(1, game.getInt("visvibrate"));
		assertEquals(1, game.vibrationMuted);

		tapButton(4);
		// device.started holds the launched intents, so the last one came from the privacy tap.
		Intent web = device.started.get(device.started.size() - 1);
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://studio.example/index.html", web.getDataString());

		// state is cleared first, so PLAY afterwards can only have been set by the close tap.
		game.state = null;
		tapButton(0);
		assertEquals(GameState.PLAY, game.state);
		assertFalse(device.screen().contains("SettingsDialog"));
	}

	@Test
	public void togglesFlipBackFromStoredOffState() throws Exception {
		openSettings(0, 1, 1);
		assertEquals("btclose btoff bton btoff privacy ", buttons());
		assertTrue(game.music.isPlaying());
		assertEquals("btclose bton btoff bton privacy ", toggleAll());
		assertEquals(1, game.getInt("vismuted"));
		assertFalse(game.music.isPlaying());
		assertEquals(0, game.getInt("vissound"));
		assertEquals(0, game.soundMuted);
		assertEquals(0, game.getInt("visvibrate"));
		assertEquals(0, game.vibrationMuted);
	}
}
