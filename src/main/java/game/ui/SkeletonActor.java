/*
 * Image that animates and draws a Spine skeleton. act advances the AnimationState and applies it
 * to the skeleton; draw puts the skeleton root at the actor's bottom center and renders it through
 * a shared PolygonSpriteBatch using the stage camera. Both constructors read that camera from
 * GameContext's current screen, so the screen must exist first.
 */
package game.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonRenderer;

import game.assets.GameAssets;
import core.GameContext;

public class SkeletonActor extends Image {
    public float scale = 1f;
    public int branch = 0;
    public int slot = 0;
    public int variant = 0;
    private SkeletonRenderer renderer;
    public Skeleton skeleton;
    public AnimationState animationState;
    private boolean looping = true;
    PolygonSpriteBatch spriteBatch = GameAssets.getInstance().getBatch();
    Camera cam;

    public SkeletonActor(){
        cam = GameContext.getInstance().currentScreen.getStage().getCamera();
    }

    public SkeletonActor(SkeletonRenderer renderer, Skeleton skeleton, AnimationState state){
        this.renderer = renderer; this.skeleton = skeleton; this.animationState = state;
        cam = GameContext.getInstance().currentScreen.getStage().getCamera();
    }

    public void playAnimation(String name) {
        // Replaces whatever plays on track 0 with a looping animation of that name.
        this.animationState.setAnimation(0, name, true);
    }

    @Override
    public void act(float delta) {
        try{
            animationState.update(delta);
            animationState.apply(skeleton);
            super.act(delta);
        }catch (Exception e){
            // Errors while advancing are logged and not rethrown, so one failing actor does not
            // abort the stage's act pass.
            Gdx.app.log("LOGFIREBASE", e.getMessage());
        }
    }

    public Skeleton getSkeleton() {
        return skeleton;
    }

    public void playIdle() {
       playAnimation("idle");
    }

    public void fitSize() {
        // A data size of 200×300 with scale 0.5 gives a 100×150 actor; the skeleton must be set
        // first.
        setSize(this.skeleton.getData().getWidth() * this.scale, this.skeleton.getData().getHeight() * this.scale);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The camera is refreshed on each draw so the separate batch matches the stage view.
        cam.update();
        spriteBatch.getProjectionMatrix().set(cam.combined);

        // For x 50 and width 100 the root lands at 100, the bottom middle.
        skeleton.setPosition(getX() + getWidth()/2f, getY());  // Offset
        skeleton.updateWorldTransform();
        // The passed batch is ended first, so what it queued before this actor lies beneath the
        // skeleton, and begun again after it. parentAlpha is not used here.
        batch.end();
        spriteBatch.begin();
        this.renderer.draw(spriteBatch, this.skeleton);
        spriteBatch.end();
        batch.begin();
    }
}
