/*
 * Wraps a ParticleEffect as an actor: act recenters the effect on the actor in stage coordinates
 * and advances it by delta; draw renders it on the stage batch.
 */
package game.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ParticleActor extends Actor {
    Vector2 position = new Vector2();
    ParticleEffect effect;

    public ParticleActor(ParticleEffect effect) {
        this.effect = effect;

    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Reset to the local center every frame, because localToStageCoordinates overwrites the
        // vector in place.
        position.set(getWidth()/2f, getHeight()/2f);
        localToStageCoordinates(position);
        effect.setPosition(position.x, position.y);
        effect.update(delta);

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        effect.draw(batch);
    }
}
