/*
 * Builds the level-complete screen: background, frame, sticker, Next button and a Spine win
 * character, then plays the win sound when sound is on and logs a level_finish event carrying the
 * level number. Pressing Next bounces it; releasing plays a click, removes the popup and completes
 * the level through GameContext. All construction runs in one try block, so a failure logs its
 * message and leaves the group with whatever was built so far.
 */
package game.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;

import game.assets.GameAssets;
import core.AnalyticsParam;
import core.GameContext;

public class WinPopup extends Group {
    int levelNumber;
    int starCount;
    private Group root;
    private Image background;
    private Image frame;
    private Image sticker;
    private Button nextButton;
    SkeletonActor character;
    private Sound winSound;
    private Sound addSound;
    private Sound clickSound;
    private Sound starSound;
    public WinPopup(float w, float h, int starCount, int levelNumber) {
        try {
            root = this;
            this.starCount = starCount;
            this.levelNumber = levelNumber;
            background = new Image(GameAssets.getInstance().getTexture("images/menu/bgr_menu.png"));
            background.setSize(w,h);
            background.setPosition(0,0);
            frame = new Image(GameAssets.getInstance().getTexture("images/win/frame.png"));
            // The frame is centered horizontally and raised: for h 600 and a 350-high frame, y is
            // 200, putting its center at 375.
            frame.setPosition(w/2 - frame.getWidth()/2, h/2 - frame.getHeight()/3.5f);
            sticker = new Image(GameAssets.getInstance().getTexture("images/win/sticker.png"));
            // The sticker is right-aligned with the frame and straddles its top edge, half above
            // it.
            sticker.setPosition(frame.getX() + frame.getWidth() - sticker.getWidth(), frame.getY() + frame.getHeight()  - sticker.getHeight()/2);
            nextButton = new Button(new TextureRegionDrawable(new TextureRegion(GameAssets.getInstance().getTexture("images/win/btnext.png"))));
            // SkeletonActor reads the current screen's stage camera, so without one this throws
            // into the catch.
            character = new SkeletonActor(GameAssets.getInstance().getRenderer(), GameAssets.getInstance().getWinSkeleton(), GameAssets.getInstance().getWinState());
            character.scale = 1f;
            character.setOrigin(Align.center);
            // scale is set before fitSize because fitSize multiplies the skeleton data size by it.
            character.fitSize();
            character.setPosition(w/2 - character.getWidth()/2, h/2 - character.getHeight()/4 );
            // Uses the button height, not h: an 80-high button sits at y 220 on any screen.
            nextButton.setPosition(w/2 - nextButton.getWidth()/2, (nextButton.getHeight() * 1.5f) + 100);

            addActor(background);
            addActor(frame);
            addActor(sticker);
            addActor(nextButton);
            // Added last, the character draws above everything, and its draw ends and restarts the
            // passed batch.
            addActor(character);
            setSize(w,h);

            nextButton.setTransform(true);
            nextButton.setOrigin(Align.center);
            nextButton.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    nextButton.addAction(
                            Actions.sequence(
                                    Actions.scaleTo(1.2f,1.2f,0.05f, Interpolation.sine),
                                    Actions.scaleTo(1f,1f, 0.05f)
                            )
                    );
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // clickSound is read at release, so its assignment further down is in place by
                    // then unless construction failed first.
                    if (GameContext.getInstance().isSoundOn()) clickSound.play(GameContext.getInstance().soundVolume);
                    root.remove();
                    // Order: remove the popup, then complete the level.
                    GameContext.getInstance().completeLevel(levelNumber);
                }
            });
            winSound = GameAssets.getInstance().getSound("sounds/winSfx.wav") ;
            addSound = GameAssets.getInstance().getSound("sounds/add.mp3") ;
            clickSound = GameAssets.getInstance().getSound("sounds/click.mp3") ;
            starSound = GameAssets.getInstance().getSound("sounds/show_star.mp3") ;
            // The win sound plays during construction.
            if (GameContext.getInstance().isSoundOn()) winSound.play(GameContext.getInstance().soundVolume);

            // One analytics parameter, level_number, holding this popup's level, is sent with the
            // level_finish event.
            ArrayList<AnalyticsParam> list = new ArrayList<>();
            AnalyticsParam param = new AnalyticsParam();
            param.key = "level_number";
            param.number = this.levelNumber;
            list.add(param);
            GameContext.getInstance().getPlatform().logEvent("level_finish", list);
        }
        catch (Exception e){
            Gdx.app.log("LOGFIREBASE" , "OK: " + e.getMessage());
        }
    }
}
