package screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;

import core.GameContext;

/**
 * Base of the game's screens: a stage on a fixed 720x1280 portrait viewport. A new screen becomes
 * GameContext's currentScreen.
 */
public abstract class AbstractScreen implements Screen {
    public int screenId;
    protected Stage stage = new Stage(new FitViewport(720, 1280));

    public AbstractScreen() {
        GameContext.getInstance().currentScreen = this;
    }

    public Stage getStage() {
        return stage;
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(stage);
        // A reward earned while this screen is up reaches it here.
        if (GameContext.getInstance().pendingReward) {
            GameContext.getInstance().pendingReward = false;
            onDialogClosed();
        }
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height, true);
    }

    /**
     * Keeps the stage: the launcher's reward path calls show() again after this. GameContext
     * disposes the stage of a screen it replaces.
     */
    @Override
    public void dispose() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    public void onFinished() {
    }

    public void addGold() {
    }

    public void onDialogCancelled() {
    }

    public void onDialogClosed() {
    }
}
