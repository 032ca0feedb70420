/*
 * Builds a full-screen warning: a black backdrop sized w×h, a centered panel with a fixed
 * "Warning" title and the message, and an OK button on the panel's bottom edge. Releasing OK plays
 * the click sound when sound is on, removes the popup and clears GameContext.popupOpen; nothing
 * here sets that flag true.
 */
package game.ui;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import game.assets.GameAssets;
import core.GameContext;

public class WarningPopup extends Group {
    private Group root;
    private Image background;
    private Image popupBackground;
    private Button okButton;
    private Label messageLabel;
    private Label titleLabel;
    private Sound clickSound;
    public WarningPopup(float w, float h, String message) {
        root = this;
        background = new Image(GameAssets.getInstance().getTexture("images/common/black_background.png"));
        popupBackground = new Image(GameAssets.getInstance().getTexture("images/common/common_popup_bg.png"));
        okButton = new Button(new TextureRegionDrawable(new TextureRegion(GameAssets.getInstance().getTexture("images/common/common_popup_bt_ok.png" ))));
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = GameAssets.getInstance().getFont();
        labelStyle.fontColor = Color.WHITE;
        // String concatenation makes a null message display as the word null.
        messageLabel = new Label("" + message, labelStyle);
        titleLabel = new Label( "Warning" , labelStyle);


        background.setSize(w, h);
        background.setPosition(0,0);
        // For an 800×600 popup and a 400×300 panel, the panel sits at (200, 150).
        popupBackground.setPosition(w/2 - popupBackground.getWidth()/2, h/2 - popupBackground.getHeight()/2);
        // The button's center lies on the panel's bottom edge: a 60-high button gets y 120,
        // spanning 120 to 180 around 150.
        okButton.setPosition(w/2 - okButton.getWidth()/2, h/2 - popupBackground.getHeight()/2 - okButton.getHeight()/2);

        messageLabel.setAlignment(Align.center);
        messageLabel.setFontScale(0.6f);
        messageLabel.setColor(Color.BLACK);
        // Centered horizontally, with its bottom at the vertical middle of the screen.
        messageLabel.setPosition(w/2 - messageLabel.getWidth()/2, h/2);

        titleLabel.setAlignment(Align.center);
        titleLabel.setFontScale(1);
        titleLabel.setColor(Color.BLACK);
        // The title's top meets the panel's top: a 50-high title gives y 400, with its top at 450.
        titleLabel.setPosition(w/2 - titleLabel.getWidth()/2, h/2 - titleLabel.getHeight() + popupBackground.getHeight()/2);


        clickSound = GameAssets.getInstance().getSound("sounds/click.mp3");

        // Add order is draw order, so the button ends up above the panel and the labels.
        addActor(background);
        addActor(popupBackground);
        addActor(titleLabel);
        addActor(messageLabel);
        addActor(okButton);
        setSize(w,h);
        okButton.setTransform(true);
        okButton.setOrigin(Align.center);
        okButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if(GameContext.getInstance().isSoundOn()) {
                    clickSound.play(GameContext.getInstance().soundVolume);
                }
                root.remove();
                GameContext.getInstance().popupOpen = false;
            }
        });
    }
}
