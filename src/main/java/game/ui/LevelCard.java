/*
 * Builds a level card from a background texture and a title label, adding a lock overlay when the
 * required level exceeds 1. Season, order, reward and required level are kept in public fields for
 * callers to read. A touch listener on the whole card plays a short scale bounce about its center
 * on press.
 */
package game.ui;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import game.assets.GameAssets;

public class LevelCard extends Group {
    private Group root;
    public int seasonNumber;
    public int order;
    public int coinReward;
    public int requiredLevel;
    private Image background;
    private Image lockedIcon;
    private Label titleLabel;
    public LevelCard(int seasonNumber, String title, int order, String bgName, int requiredLevel, int coinReward) {
        root = this;
        this.seasonNumber = seasonNumber;
        this.order = order;
        this.coinReward = coinReward;
        this.requiredLevel = requiredLevel;
        background = new Image(GameAssets.getInstance().getTexture(bgName));
        background.setPosition(0,0);
        lockedIcon = new Image(GameAssets.getInstance().getTexture("images/season/season_locked.png"));
        lockedIcon.setPosition(0,0);
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = GameAssets.getInstance().getFont();
        titleLabel = new Label( title , labelStyle);
        titleLabel.setAlignment(Align.left);
        titleLabel.setFontScale( 0.75f);
        titleLabel.setColor( 81f / 255f,  181f / 255f,  210f / 255f, 1);
        // The title sits 1/16 of the width from the left, its top 1.125 label heights below the
        // card top: a 320×200 card with a 40-high label gives (20, 155).
        titleLabel.setPosition(background.getWidth()/ 16 , background.getHeight() - (titleLabel.getHeight() * 1.125f));
        setSize(background.getWidth(), background.getHeight());
        addActor(background);
        addActor(titleLabel);
        // Added last, so the lock draws over the background and the title; requiredLevel 0 or 1
        // shows no lock.
        if(requiredLevel > 1) addActor(lockedIcon);
        this.setTransform(true);
        this.setOrigin(Align.center);
        this.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The bounce lasts 0.1 s: up to 1.2 with sine easing in 0.05 s, then back to 1 in
                // 0.05 s; it plays on locked cards too.
                root.addAction(
                        Actions.sequence(
                                Actions.scaleTo(1.2f,1.2f,0.05f, Interpolation.sine),
                                Actions.scaleTo(1f,1f, 0.05f),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                })

                        )
                );
                // Returning true claims the touch, so this listener also receives the matching
                // touchUp.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

            }
        });
    }
}
