package game.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Image with a public branch number and grid and frame fields, all starting at 0.
 */
public class SpriteSheetImage extends Image {
    public int branch = 0;
    public int rows = 0;
    public int frame = 0;
    public SpriteSheetImage(Texture texture) {
        super(texture);
    }
}
