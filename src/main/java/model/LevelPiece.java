package model;

/**
 * One pig of a level: its id, the 1-based branch it sits on, its type and its slot on the branch.
 */
public class LevelPiece {
    public int id;
    public int branch;
    public int type;
    public int position;
}
