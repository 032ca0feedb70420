/*
 * Puts two level cards on the menu's stage and uses the screen dump to check that only the card
 * built with 2 (where the other has 1) shows the lock image. It then presses the open card and
 * checks that it scales up and settles back to 1 while the locked card does not move. The tap at
 * (110, 96) is the level screen's home button, so the stage used is the menu's.
 */
package game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.scenes.scene2d.Stage;

import core.GameContext;
import device.Device;

@RunWith(RobolectricTestRunner.class)
public class LevelCardTest {
	@Test
	public void lockedWhenLevelAboveOneAndPulsesOnTouch() throws Exception {
		Device device = new Device();
		device.waitSeconds(3);
		device.tap(110, 96);
		device.waitSeconds(0.5);
		Stage stage = GameContext.getInstance().currentScreen.getStage();
		LevelCard open = new LevelCard(1, "Sort", 1, "images/season/season_bannerpig.png", 1, 50);
		LevelCard locked = new LevelCard(1, "Maze", 2, "images/season/season_bnmaze.png", 2, 50);
		open.setPosition(200, 200);
		locked.setPosition(200, 600);
		stage.addActor(open);
		stage.addActor(locked);
		String[] cards = device.screen().split("  LevelCard ");
		// The card placed at stage position (200, 200) appears in the dump as 200,880 with size
		// 320x200.
		assertTrue(cards[1].startsWith("200,880 320x200") && cards[1].contains("\"Sort\""));
		assertFalse(cards[1].contains("season_locked.png"));
		assertTrue(cards[2].contains("\"Maze\"") && cards[2].contains("season_locked.png"));

		// Touch down only, then one frame: the pulse's first step (to 1.2) is under way whatever the frame time.
		long t = SystemClock.uptimeMillis();
		((AndroidGraphics) device.activity.getGraphics()).getView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 360, 980, 0));
		// The touch at (360, 980) falls inside the open card's dumped box, x 200..520 and y
		// 880..1080; the locked card lies elsewhere.
		device.frame();
		assertTrue(open.getScaleX() > 1 && locked.getScaleX() == 1);
		device.waitSeconds(0.3);
		// After 0.3 s more the pulse is over and the scale is exactly 1 again.
		assertEquals(1, open.getScaleX(), 0);
	}
}
