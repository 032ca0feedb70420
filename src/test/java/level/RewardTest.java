/*
 * Checks the level screen's two rewarded actions: add-branch at (180, 1032) and skip at (540,
 * 1032). branches counts "wood_" entries in the dump. Add-branch grants one branch and refuses the
 * next request, and also refuses once the screen counts 12 branches, showing REFUSED. Skip moves
 * to the next level with gold unchanged and opens the win popup.
 */
package level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import core.GameContext;
import device.Device;

@RunWith(RobolectricTestRunner.class)
public class RewardTest {
	static final String REFUSED = "You can't get more branch";

	static int branches(String screen) {
		// Splitting on "wood_" gives one part more than the number of branches.
		return screen.split("wood_").length - 1;
	}

	@Test
	public void addBranchAdGrantsOneBranchThenRefuses() throws Exception {
		Device device = new Device();
		device.waitSeconds(3);
		device.tap(180, 1032);
		// The reward reaches the screen on the render thread's next frame, not in the ad's callback.
		assertEquals(2, branches(device.screen()));
		device.frame();
		String screen = device.screen();
		assertEquals(3, branches(screen));
		assertFalse(screen.contains(REFUSED));
		device.tap(180, 1032);
		screen = device.screen();
		assertEquals(3, branches(screen));
		// A second add-branch tap leaves 3 branches and shows the refusal.
		assertTrue(screen.contains(REFUSED));
	}

	@Test
	public void addBranchRefusedPastTwelve() throws Exception {
		Device device = new Device();
		device.waitSeconds(3);
		// No stored level has 12 branches: the screen is told it has.
		((LevelScreen) GameContext.getInstance().currentScreen).branchCount = 12;
		device.tap(180, 1032);
		device.frame();
		String screen = device.screen();
		assertEquals(2, branches(screen));
		assertTrue(screen.contains(REFUSED));
	}

	@Test
	public void skipAdMovesToNextLevelWithGoldUnchanged() throws Exception {
		Device device = new Device();
		device.waitSeconds(3);
		device.tap(540, 1032);
		device.frame();
		assertEquals(2, GameContext.getInstance().getInt("vlevel"));
		// Gold stays at 300, the amount the first run seeds.
		assertEquals(300, GameContext.getInstance().getInt("vgold"));
		assertTrue(device.screen().contains("WinPopup"));
	}
}
