/*
 * Checks the tutorial hints of levels 1 and 2 in the screen dump. find returns group 1 of every
 * match, in dump order. On level 1 the hand image moves to branch 2 once branch 1 is selected. On
 * level 2, selecting a branch marks every other non-empty branch yes or no until the first move.
 */
package level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Device;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
	static List<String> find(Device d, String regex) {
		List<String> r = new ArrayList<>();
		for (Matcher m = Pattern.compile(regex).matcher(d.screen()); m.find(); ) r.add(m.group(1));
		return r;
	}

	@Test
	public void level1HandPointsToBranch2AfterBranch1() throws Exception {
		Device d = LevelScreenTest.start(1, 0);
		// The hand's dumped position before the tap lets the next check show that it has not
		// moved.
		List<String> hand = find(d, "Image (\\S+) \\S+ hand.png");
		d.tap(550, 560); // branch 2 does not react while nothing is selected
		d.waitSeconds(0.6);
		assertEquals(hand, find(d, "Image (\\S+) \\S+ hand.png"));
		assertEquals(0, find(d, "(idle outline)").size());
		d.tap(170, 500);
		d.waitSeconds(0.6);
		assertEquals(2, find(d, "(idle outline)").size());
		// The pattern captures the hand's x alone.
		int x = Integer.parseInt(find(d, "Image (-?\\d+),\\S+ \\S+ hand.png").get(0));
		assertTrue("hand at " + x, x > 380); // branch 2 spans x 380..720
	}

	@Test
	public void level2MarksYesAndNoPerTappedBranch() throws Exception {
		Device d = LevelScreenTest.start(2, 0);
		// Markers sit on a branch's top: y 454 on branch 1, 512 on branch 2, 570 on branch 3.
		String marks = "Image (\\d+,\\d+ \\S+ (?:yes|no).png)";
		d.tap(170, 500);
		// Selecting branch 1 marks branch 2 (y 512) yes and branch 3 (y 570) no.
		assertEquals(Arrays.asList("348,512 64x64 yes.png", "308,570 64x64 no.png"), find(d, marks));
		d.tap(170, 500); // deselect
		assertEquals(Arrays.asList(), find(d, marks));
		d.tap(170, 660);
		// Selecting branch 3 marks both branches 1 and 2 no.
		assertEquals(Arrays.asList("308,454 64x64 no.png", "348,512 64x64 no.png"), find(d, marks));
		d.tap(550, 560); // other type on top: selects branch 2
		assertEquals(Arrays.asList("308,454 64x64 yes.png", "308,570 64x64 no.png"), find(d, marks));
		d.tap(170, 500); // a move ends the hints
		d.tap(170, 660);
		// After a move no markers remain, even with a branch selected again.
		assertEquals(Arrays.asList(), find(d, marks));
	}
}
