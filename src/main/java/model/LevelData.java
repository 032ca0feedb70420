/*
 * One parsed level: branch count, maximum pigs and its pieces, filled by LevelLoader.
 */
package model;

import java.util.ArrayList;

public class LevelData {
    public int branchCount;
    public int maxPigs;
    public ArrayList<LevelPiece> pieces = new ArrayList<LevelPiece>();
}
