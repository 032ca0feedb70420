/*
 * Shows a splash with a progress bar while an AssetManager loads in the background, then hands
 * control to the navigator. The constructor builds the splash images and bumps the stored play
 * count. On the first play it also stores the music as muted. Each render pumps assets.update(),
 * mirrors its progress on the bar and, once loading is done, starts a one-time delay and fade that
 * ends in navigator.onLoadingComplete().
 */
package level;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;

import widgets.ImageProgressBar;
import main.ScreenNavigator;
import screens.AbstractScreen;

public class SplashScreen extends AbstractScreen {
    private Image loadingText;
    private Image splashBackground;
    private Image menuLogo;
    private AssetManager assets;
    private ScreenNavigator navigator;
    private boolean transitioning = false;
    private ProgressBar progressBar;
    int playCount;

    public SplashScreen(ScreenNavigator navigator, AssetManager assets) {
        super();
        screenId = 0;
        this.navigator = navigator;
        this.assets = assets;

        this.playCount = navigator.getInt("vcountplay");

        Gdx.gl.glClearColor(41f / 255f, 41f / 255f, 41f / 255f, 1);
        // These textures are created directly rather than through the manager, so they are ready
        // before it has loaded anything.
        splashBackground = new Image(new Texture("images/common/splash_bg.png"));
        loadingText = new Image(new Texture("images/common/loading_text.png"));
        menuLogo = new Image(new Texture("images/common/menu_name.png"));
        progressBar = new ImageProgressBar("images/common/loading_bar_empty.png", "images/common/loading_bar_full.png");

        splashBackground.setPosition(0, 0);
        splashBackground.setSize(stage.getWidth(), stage.getHeight());

        menuLogo.setPosition(stage.getWidth() / 2f - menuLogo.getWidth() / 2f, stage.getHeight() / 2f);

        // The bar sits at a fixed y of 328 stage units, and the loading text goes above it, offset
        // by twice its own height.
        progressBar.setPosition(stage.getWidth() / 2f - progressBar.getWidth() / 2f, 328);
        loadingText.setPosition(stage.getWidth() / 2f - loadingText.getWidth() / 2f, progressBar.getY() + loadingText.getHeight() * 2f);

        stage.addActor(splashBackground);
        stage.addActor(menuLogo);
        stage.addActor(loadingText);
        stage.addActor(progressBar);

        // Increment the stored play count
        this.navigator.putInt("vcountplay", this.playCount + 1);

        // Mute the music on first play
        if (this.playCount == 0) {
            // Tests the count read before the increment, so this runs only when the stored count
            // was 0.
            this.navigator.putInt("vismuted", 1);
        }
    }

    @Override
    public void render(float delta) {
        /** Clear screen **/
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        /** Update assets **/
        if (assets.update() && !transitioning) {
            // update() keeps returning true once everything has loaded, so this flag stops the
            // sequence from being queued again on later frames.
            transitioning = true;
            stage.addAction(sequence(delay(1), fadeOut(0.2f), run(new Runnable() {
                @Override
                public void run() {
                    navigator.onLoadingComplete();
                }
            })));
        }

        // getProgress runs from 0 to 1 and is scaled to a percentage: 0.5 becomes 50.
        progressBar.setValue(assets.getProgress() * 100f);

        // act advances the delay and fade queued above; without it onLoadingComplete would never
        // be reached.
        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    @Override
    public void show() {
        super.show();
    }
}
