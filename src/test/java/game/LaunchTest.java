/*
 * Checks a first launch: the play count and muted flag written to the game context, and that the
 * level screen matches levels/lvl1.json. The screen dump is text whose first line names the
 * current screen. One "wood_" entry must appear for each branch in the file. The set of pig skins
 * drawn by skeleton actors must equal the set built from the pieces' types.
 */
package game;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import core.GameContext;
import device.Device;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void firstLaunchCountsMutesAndShowsLevel1() throws Exception {
		Device device = new Device();
		device.waitSeconds(3);
		GameContext game = GameContext.getInstance();
		assertEquals(1, game.getInt("vcountplay"));
		assertEquals(1, game.getInt("vismuted"));
		String screen = device.screen();
		assertEquals("level.LevelScreen", screen.substring(0, screen.indexOf('\n')));

		JsonValue level = new JsonReader().parse(Gdx.files.internal("levels/lvl1.json"));
		// Splitting on "wood_" yields one more part than there are matches, hence the -1; "a
		// wood_1 wood_2" splits into 3 parts for 2 branches.
		assertEquals(level.getInt("branch"), screen.split("wood_").length - 1);
		List<String> skins = new ArrayList<>(), shown = new ArrayList<>();
		// Type 1 formats as "Pig01", the same form the dump uses for skins.
		for (JsonValue p = level.get("pieces").child; p != null; p = p.next) skins.add(String.format("Pig%02d", p.getInt("type")));
		for (Matcher m = Pattern.compile("SkeletonActor .* (Pig\\d+) ").matcher(screen); m.find(); ) shown.add(m.group(1));
		// Both lists are sorted so that only the counts of each skin matter, not the draw order.
		Collections.sort(skins);
		Collections.sort(shown);
		assertEquals(skins, shown);
	}
}
