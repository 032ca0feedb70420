/*
 * Starts the level screen at a chosen stored level and checks level loading, the analytics and
 * banner logs, the move rules, the win sequence, the thread that adds the win popup, the draw
 * order of Spine actors, and the home and refresh buttons. start writes the level and flags into
 * the "game" preferences before the device is created, with vfirstplay set to 1. row picks from
 * the screen dump the pig entries whose y equals a branch's row. Moves are therefore checked by
 * which pigs sit on each branch. B and ROW fit level 2, and ROW[4] serves level 3's fourth branch.
 */
package level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.google.android.gms.ads.AdView;

import core.GameContext;
import device.Device;
import game.assets.GameAssets;
import game.ui.SkeletonActor;

@RunWith(RobolectricTestRunner.class)
public class LevelScreenTest {
	// Tap points of level 2's branches 1..3; the screen y of the pigs on branches 1..4 (0: flown away).
	static final int[][] B = {null, {170, 500}, {550, 560}, {170, 660}};
	/**
	 * ROW[0] is the y of pigs that have flown away, so row(d, 0) counts them: 4 after one group
	 * clears and 8 after two.
	 */
	static final int[] ROW = {-380, 476, 534, 591, 418};

	static Device start(int level, int removedAds) throws Exception {
		// commit writes at once, so the new device reads these values.
		RuntimeEnvironment.getApplication().getSharedPreferences("game", 0).edit()
				.putInt("vfirstplay", 1).putInt("vlevel", level).putInt("isremovedads", removedAds).commit();
		Device d = new Device();
		d.waitSeconds(2.5);
		return d;
	}

	static void tap(Device d, int branch) {
		d.tap(B[branch][0], B[branch][1]);
	}

	/** The pigs on a branch's row, sorted: "Pig01 idle outline", ... */
	static List<String> row(Device d, int branch) {
		List<String> r = new ArrayList<>();
		// Group 1 is the actor's y and group 2 is the skin and animation text; only entries whose
		// y equals the row exactly are kept.
		for (Matcher m = Pattern.compile("SkeletonActor -?\\d+,(-?\\d+) \\S+ (Pig.*)").matcher(d.screen()); m.find(); )
			if (Integer.parseInt(m.group(1)) == ROW[branch]) r.add(m.group(2));
		Collections.sort(r);
		return r;
	}

	static List<String> pigs(String... p) {
		return Arrays.asList(p);
	}

	static long timerThreads() {
		// java.util.Timer names its default threads "Timer-" plus a number, so this counts the
		// live timers.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
	}

	static String logs() {
		StringBuilder b = new StringBuilder();
		for (ShadowLog.LogItem i : ShadowLog.getLogs()) b.append(i.tag).append(": ").append(i.msg).append('\n');
		return b.toString();
	}

	@Test
	public void level301ComesFromLoaderLogsStartAndShowsBanner() throws Exception {
		Device d = start(301, 0);
		String screen = d.screen();
		// Level 301 shows "301", while its branches and pigs match lvl3.json.
		assertTrue(screen.contains("\"301\""));
		// 301 plays the stored level 3: same branches, same pigs on each.
		JsonValue lvl3 = new JsonReader().parse(Gdx.files.internal("levels/lvl3.json"));
		assertEquals(4, lvl3.getInt("branch"));
		assertEquals(4, screen.split("wood_").length - 1);
		for (int b = 1; b <= 4; b++) {
			List<String> want = new ArrayList<>();
			for (JsonValue p = lvl3.get("pieces").child; p != null; p = p.next)
				if (p.getInt("branch") == b) want.add(String.format("Pig%02d idle", p.getInt("type")));
			Collections.sort(want);
			assertEquals(want, row(d, b));
		}
		assertTrue(logs().contains("FirebaseAnalytics: level_start Bundle[{level_number=301}]"));
		View banner = ((ViewGroup) ((ViewGroup) d.activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
		assertTrue(banner instanceof AdView);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertTrue(logs().contains("AdView: banner loaded"));
	}

	@Test
	public void noBannerWhenAdsRemoved() throws Exception {
		start(1, 1);
		assertTrue(logs().contains("level_start Bundle[{level_number=1}]"));
		assertFalse(logs().contains("AdView: banner loaded"));
	}

	@Test
	public void level2PlaysToWin() throws Exception {
		Device d = start(2, 0);
		tap(d, 2);
		// Selecting branch 2 outlines all three of its pigs.
		assertEquals(pigs("Pig01 idle outline", "Pig01 idle outline", "Pig01 idle outline"), row(d, 2));
		tap(d, 3); // type 2 on top: selects there instead
		assertEquals(pigs("Pig01 idle", "Pig01 idle", "Pig01 idle"), row(d, 2));
		assertEquals(pigs("Pig02 idle outline", "Pig02 idle outline"), row(d, 3));
		tap(d, 1); // the top run is the one type-1 pig
		assertEquals(pigs("Pig01 idle outline", "Pig02 idle", "Pig02 idle"), row(d, 1));
		// Branch 3 loses its outline once branch 1 is selected.
		assertEquals(pigs("Pig02 idle", "Pig02 idle"), row(d, 3));
		tap(d, 2); // onto the same type: four fly away
		d.waitSeconds(2.5);
		assertEquals(pigs(), row(d, 2));
		// The one selected pig joins three pigs of the same type on branch 2, and all four fly to
		// row 0.
		assertEquals(4, row(d, 0).size());
		tap(d, 1);
		tap(d, 2); // onto the empty branch
		d.waitSeconds(1.5);
		assertEquals(pigs(), row(d, 1));
		// Branch 1's two remaining Pig02 move to the emptied branch 2.
		assertEquals(pigs("Pig02 idle", "Pig02 idle"), row(d, 2));

		GameContext game = GameContext.getInstance();
		int gold = game.getInt("vgold");
		tap(d, 3);
		// Branch 3's two Pig02 complete a group of four, which solves the level.
		tap(d, 2);
		d.waitSeconds(1.6);
		assertEquals(3, game.getInt("vlevel"));
		// On the win the stored level becomes 3 and gold rises by 50, while only particles show
		// and no popup yet.
		assertEquals(gold + 50, game.getInt("vgold"));
		assertTrue(d.screen().contains("ParticleActor"));
		assertFalse(d.screen().contains("WinPopup"));
		d.waitSeconds(2);
		assertEquals(8, row(d, 0).size());
		// The popup appears two seconds later, once all eight pigs have flown.
		assertTrue(d.screen().contains("WinPopup"));
		assertTrue(logs().contains("FirebaseAnalytics: level_finish Bundle[{level_number=2}]"));
	}

	@Test
	public void winPopupIsAddedByTheRenderThread() throws Exception {
		Device d = start(1, 0);
		d.tap(170, 500);
		d.tap(550, 560);
		d.waitSeconds(1.5); // the four land: solved, the timer starts
		// The win timer fires on its own thread while no frame runs, so the popup must wait for
		// the next frame.
		Thread.sleep(2000); // the timer fires while no frame is drawn
		assertFalse(d.screen().contains("WinPopup"));
		d.frame();
		assertTrue(d.screen().contains("WinPopup"));
	}

	@Test
	public void pigDrawsAfterWhatTheStageQueuedBeforeIt() throws Exception {
		Device d = start(1, 0);
		Stage stage = GameContext.getInstance().currentScreen.getStage();
		// An array lets the anonymous renderer write the flag; it starts true, so a draw that
		// never runs fails the assertion.
		boolean[] stageBatchOpen = {true};
		stage.addActor(new SkeletonActor(new SkeletonRenderer() {
			@Override
			public void draw(PolygonSpriteBatch batch, Skeleton skeleton) {
				stageBatchOpen[0] = stage.getBatch().isDrawing();
			}
		}, GameAssets.getInstance().getPigSkeleton(1), GameAssets.getInstance().createPigAnimation(1)));
		d.frame();
		// false means the stage's batch had ended before the skeleton renderer drew.
		assertFalse(stageBatchOpen[0]);
	}

	@Test
	public void moveRules() throws Exception {
		Device d = start(2, 0);
		tap(d, 2);
		tap(d, 2); // the source branch deselects
		assertEquals(pigs("Pig01 idle", "Pig01 idle", "Pig01 idle"), row(d, 2));
		tap(d, 2);
		tap(d, 1); // one slot free: one pig moves, the other two stay
		d.waitSeconds(1.5);
		// Level 2's branch 1 starts with one Pig01 and two Pig02, so it had one free slot.
		assertEquals(pigs("Pig01 idle", "Pig01 idle", "Pig02 idle", "Pig02 idle"), row(d, 1));
		assertEquals(pigs("Pig01 idle", "Pig01 idle"), row(d, 2));
		tap(d, 2);
		tap(d, 1); // a full branch selects there instead
		assertEquals(pigs("Pig01 idle outline", "Pig01 idle outline", "Pig02 idle", "Pig02 idle"), row(d, 1));
		assertEquals(pigs("Pig01 idle", "Pig01 idle"), row(d, 2));
	}

	@Test
	public void homeGoesToMenuAndRefreshRestartsFromFile() throws Exception {
		Device d = start(2, 0);
		tap(d, 1);
		tap(d, 2);
		d.waitSeconds(2.5);
		assertEquals(pigs(), row(d, 2));
		// The baseline includes this level's own win timer.
		long timers = timerThreads();
		d.tap(610, 96); // refresh
		d.waitSeconds(0.5);
		assertEquals(timers, timerThreads()); // the replaced screen's timer thread has ended
		// Refresh reloads the layout from the level file, undoing the cleared group.
		assertEquals(pigs("Pig01 idle", "Pig02 idle", "Pig02 idle"), row(d, 1));
		assertEquals(pigs("Pig01 idle", "Pig01 idle", "Pig01 idle"), row(d, 2));
		assertEquals(pigs("Pig02 idle", "Pig02 idle"), row(d, 3));
		d.tap(110, 96); // home
		d.waitSeconds(0.5);
		assertTrue(d.screen().startsWith("level.MenuScreen\n"));
		// Going home ends the level's timer as well, leaving one fewer thread than the baseline.
		assertEquals(timers - 1, timerThreads());
	}
}
