package model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Levels above 300 reuse the stored levels 3..300 in turn: 301 plays level 3, 598 level 300,
 * 599 level 3 again.
 */
public class LevelLoader {
    public LevelData load(int level) {
        JsonValue json = new JsonReader().parse(Gdx.files.internal("levels/lvl" + (3 + (level - 301) % 298) + ".json"));
        LevelData data = new LevelData();
        data.branchCount = json.getInt("branch");
        data.maxPigs = json.getInt("max");
        for (JsonValue entry = json.get("pieces").child; entry != null; entry = entry.next) {
            LevelPiece piece = new LevelPiece();
            piece.id = entry.getInt("id");
            piece.branch = entry.getInt("branch");
            piece.type = entry.getInt("type");
            // Spelled "possition" in the level files.
            piece.position = entry.getInt("possition");
            data.pieces.add(piece);
        }
        return data;
    }
}
