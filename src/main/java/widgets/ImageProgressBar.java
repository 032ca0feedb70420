package widgets;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Horizontal 0..100 bar: the empty image as background, the full image drawn up to the value.
 */
public class ImageProgressBar extends ProgressBar {
    public ImageProgressBar(String emptyPath, String fullPath) {
        super(0, 100, 1, false, new ProgressBarStyle());
        getStyle().background = new TextureRegionDrawable(new Texture(emptyPath));
        getStyle().knobBefore = new TextureRegionDrawable(new Texture(fullPath));
        // A horizontal bar's preferred width is a fixed 140, so it takes the image's size instead.
        setSize(getStyle().background.getMinWidth(), getPrefHeight());
    }
}
