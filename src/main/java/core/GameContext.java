package core;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;

import game.assets.GameAssets;
import game.state.GameState;
import level.LevelScreen;
import level.MenuScreen;
import level.SplashScreen;
import main.ScreenNavigator;
import platform.PlatformServices;
import screens.AbstractScreen;

/**
 * The libGDX game: shared state of the screens and popups, the saved values, and the switching
 * between screens. The launcher builds it with itself as the PlatformServices.
 */
public class GameContext extends Game implements ScreenNavigator {
    private static GameContext instance;
    private final PlatformServices platform;
    private Preferences prefs;

    public float soundVolume = 1f;
    public Music music;
    public float buttonY;
    public int promptState;
    public int ratingChecked;
    public boolean popupOpen;
    public boolean rewardAvailable;
    public boolean adFailed;
    public boolean pendingReward;
    public AbstractScreen currentScreen;
    // Mirror the stored vissound / visvibrate: 1 = off.
    public int soundMuted;
    public int vibrationMuted;
    public GameState state = GameState.PLAY;

    public GameContext(PlatformServices platform) {
        this.platform = platform;
        instance = this;
    }

    public static GameContext getInstance() {
        return instance;
    }

    public PlatformServices getPlatform() {
        return platform;
    }

    @Override
    public void create() {
        prefs = Gdx.app.getPreferences("game");
        showScreen(new SplashScreen(this, GameAssets.getInstance()));
    }

    public int getInt(String key) {
        return prefs.getInteger(key);
    }

    public void putInt(String key, int value) {
        prefs.putInteger(key, value);
        prefs.flush();
    }

    public boolean isSoundOn() {
        return soundMuted != 1;
    }

    public boolean isVibrationOn() {
        return vibrationMuted != 1;
    }

    public void setMusicState(int playing) {
        if (playing == 0) music.pause();
        if (playing == 1) music.play();
    }

    public void onLoadingComplete() {
        startGame();
    }

    public void goHome() {
        showScreen(new MenuScreen(this));
    }

    public void startGame() {
        showScreen(new LevelScreen(this));
    }

    public void switchScreen(int screen) {
        startGame();
    }

    public void completeLevel(int level) {
        platform.showInterstitial();
        startGame();
    }

    // The replaced screen's stage is disposed at the start of the next frame, after the input
    // or action that asked for the switch has finished with it.
    private void showScreen(AbstractScreen next) {
        AbstractScreen old = (AbstractScreen) getScreen();
        setScreen(next);
        if (old != null) Gdx.app.postRunnable(old.getStage()::dispose);
    }
}
