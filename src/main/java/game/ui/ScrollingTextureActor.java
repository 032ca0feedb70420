/*
 * Draws a texture that moves left by speed pixels on every draw call, so its pace follows the
 * frame rate, and wraps it back to the right once it has left, keeping the actor position and
 * bounds on it.
 */
package game.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ScrollingTextureActor extends Actor {
    private Texture texture;
    float posX, posY;
    private int speed;
    float loopWidth;
    float width, height;
    float gap;
    public Rectangle bounds;
    public ScrollingTextureActor(Texture texture,  float posX, float posY, float gap, int speed) {
        this.texture = texture;
        this.speed = speed;
        this.loopWidth = this.texture.getWidth() + gap;
        this.posX = posX;
        this.posY = posY;
        this.width = this.texture.getWidth();
        this.height = this.texture.getHeight();
        this.gap = gap;
        setSize(this.width, this.height);
        setPosition(this.posX, this.posY);
        // bounds keeps the constructor size; only its position follows the scroll.
        bounds= new Rectangle(this.posX ,this.posY ,this.width, this.height);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // With width 100, gap 20 and speed 2, posX goes -100, -102, then resets to 120 and is
        // drawn at 118.
        if (posX < -width) posX = loopWidth;
        batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
        posX -= speed;
        batch.draw(texture, posX, posY, width, height);

        setPosition(posX, posY);
        bounds.setPosition(posX , posY);
    }
}
