/*
 * Group carrying a public slot index and the SpriteSheetImage it holds; neither is set here.
 */
package game.ui;

import com.badlogic.gdx.scenes.scene2d.Group;

public class ItemSlotGroup extends Group {
    public int index;
    public SpriteSheetImage item;
}
