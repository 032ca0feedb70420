/*
 * Builds a coin badge: the coin texture with a label showing the count passed in, sized to the
 * icon, with transform on and a centered origin so it can scale about its middle. Any exception
 * during building is swallowed, leaving a partly built group.
 */
package game.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import game.assets.GameAssets;

public class CoinCounter extends Group {
    private Group root;
    private int coins;
    private Image coinIcon;
    private Label countLabel;

    public CoinCounter(int coins) {
        try{
            this.root = this;
            this.coins = coins;
            coinIcon = new Image(GameAssets.getInstance().getTexture("images/menu/menu_coin.png"));
            addActor(coinIcon);
            Label.LabelStyle labelStyle = new Label.LabelStyle();
            labelStyle.font = GameAssets.getInstance().getFont();
            labelStyle.fontColor = Color.BLACK;
            countLabel = new Label( String.valueOf(coins) , labelStyle);
            countLabel.setAlignment(Align.left);
            countLabel.setColor( 47f / 255f, 70f / 255f, 88f / 255f , 1);
            // The label starts at 40% of the icon width and is vertically centered; a 100×80 icon
            // and a 30-high label give (40, 25).
            countLabel.setPosition(coinIcon.getWidth()/ 2.5f  , coinIcon.getHeight()/2 - countLabel.getHeight()/2);
            addActor(countLabel);
            setSize(coinIcon.getWidth(),coinIcon.getHeight());
            this.setTransform(true);
            this.setOrigin(Align.center);
        }
        catch (Exception ignored){}
    }
}
