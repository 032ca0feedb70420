/*
 * Holds one shared asset manager for the game. Building it queues the textures, music and sounds
 * for asynchronous loading through the inherited AssetManager. The Spine atlases, skeleton data,
 * win animation, font and renderers are built at once on the calling thread. getTexture, getSound
 * and getMusic work only once the manager has finished loading, through update or finishLoading.
 * Pig skeletons are created fresh on each call from the shared play skeleton data, while the win
 * skeleton and its state are single shared objects. clearInstance only drops the reference, so the
 * next getInstance rebuilds and requeues everything.
 */
package game.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;

public class GameAssets extends AssetManager {
    /**
     * getInstance checks and assigns this field without synchronization. The constructor creates a
     * PolygonSpriteBatch and texture atlases, which need a live GL context on the calling thread.
     */
    private static GameAssets instance;
    PolygonSpriteBatch batch;
    SkeletonRenderer renderer;
    SkeletonData winSkeletonData;
    Skeleton winSkeleton;
    TextureAtlas winAtlas;
    AnimationState winState;
    SkeletonData playSkeletonData;
    TextureAtlas playAtlas;
    FreeTypeFontGenerator fontGenerator;
    BitmapFont font;


    public boolean musicEnabled = false;
    public boolean soundEnabled = false;

    public static GameAssets getInstance() {
        if (instance == null) {
            instance = new GameAssets();
        }
        return instance;
    }

    /**
     * The queued textures and sounds are not read yet when the constructor returns. The skeletons
     * and the font, by contrast, are fully read from disk before it returns.
     */
    private GameAssets() {
        initRenderers();
        loadTextures();
        loadSounds();
        loadPlaySkeleton();
        loadWinSkeleton();
        loadFont();
    }

    // Zero-pads single-digit indices to two digits.
    private String padIndex(int i) {
        // Negative values also take this branch, so -1 becomes "0-1".
        if (i < 10) {
            return "0" + i;
        }
        return i + "";
    }

    /**
     * Each call only adds the path to the manager's queue. A missing or unreadable image shows up
     * later, during update or finishLoading, not here.
     */
    private void loadTextures() {
        load("images/common/loading_text.png", Texture.class);
        load("images/common/menu_name.png", Texture.class);
        load("images/common/common_popup_bg.png", Texture.class);
        load("images/common/common_popup_bt_ok.png", Texture.class);
        load("images/common/black_background.png", Texture.class);
        load("images/common/settings_window.png", Texture.class);
        load("images/common/settings_btclose.png", Texture.class);
        load("images/common/settings_btoff.png", Texture.class);
        load("images/common/settings_bton.png", Texture.class);
        load("images/common/settings_privacy.png", Texture.class);


        load("images/play/bthome.png", Texture.class);
        load("images/play/btrefresh.png", Texture.class);
        load("images/play/btadd.png", Texture.class);
        load("images/play/btback.png", Texture.class);
        load("images/play/btskip.png", Texture.class);
        load("images/play/header.png", Texture.class);
        load("images/play/slot.png", Texture.class);
        load("images/play/wood_right.png", Texture.class);
        load("images/play/wood_left.png", Texture.class);
        load("images/play/coin_pig.png", Texture.class);

        load("images/win/btnext.png", Texture.class);
        load("images/win/frame.png", Texture.class);
        load("images/win/sticker.png", Texture.class);

        load("images/menu/bgr_menu.png", Texture.class);
        load("images/menu/logo.png", Texture.class);
        load("images/menu/pig.png", Texture.class);
        load("images/menu/play.png", Texture.class);
        load("images/menu/bt_settings.png", Texture.class);
        load("images/menu/bt_share.png", Texture.class);
        load("images/menu/menu_cloud.png", Texture.class);
        load("images/menu/menu_btvideo.png", Texture.class);
        load("images/menu/menu_btshop.png", Texture.class);
        load("images/menu/menu_btchapter.png", Texture.class);
        load("images/menu/menu_btspin.png", Texture.class);
        load("images/menu/menu_btstar.png", Texture.class);
        load("images/menu/menu_coin.png", Texture.class);
        load("images/menu/menu_floor.png", Texture.class);
        load("images/menu/menu_flower.png", Texture.class);
        load("images/menu/menu_footer.png", Texture.class);
        load("images/menu/menu_light.png", Texture.class);
        load("images/menu/menu_pictures.png", Texture.class);
        load("images/menu/menu_sofa.png", Texture.class);
        load("images/menu/menu_window.png", Texture.class);
        load("images/menu/menu_slot.png", Texture.class);

        load("images/season/season_logo.png", Texture.class);
        load("images/season/season_locked.png", Texture.class);
        load("images/season/season_bannerpig.png", Texture.class);
        load("images/season/season_bnmaze.png", Texture.class);
        load("images/season/season_bnfashion.png", Texture.class);
        load("images/season/season_bnout.png", Texture.class);
        load("images/season/season_bnsort.png", Texture.class);
        load("images/season/season_bntile.png", Texture.class);
        load("images/season/season_bthome.png", Texture.class);

        load("images/tutorial/hand.png",Texture.class);
        load("images/tutorial/yes.png",Texture.class);
        load("images/tutorial/no.png",Texture.class);

    }



    private void loadPlaySkeleton() {
        // This atlas is created directly rather than through load, so the manager's loaded-asset
        // bookkeeping does not track it.
        playAtlas =  new TextureAtlas(Gdx.files.internal("images/play/pig_sort.atlas"));
        SkeletonJson json = new SkeletonJson(playAtlas);
        // The scale multiplies every coordinate and size read from the JSON. An attachment 100
        // units wide comes out about 30.77 units wide.
        json.setScale(0.30769232f);
        playSkeletonData = json.readSkeletonData(Gdx.files.internal("images/play/pig_sort.json"));
    }

    private void loadWinSkeleton() {
        winAtlas =  new TextureAtlas(Gdx.files.internal("images/win/pig.atlas"));
        SkeletonJson json = new SkeletonJson(winAtlas);
        json.setScale(1.0f);
        winSkeletonData = json.readSkeletonData(Gdx.files.internal("images/win/pig.json"));
        winSkeleton = new Skeleton(winSkeletonData);
        AnimationStateData stateData = new AnimationStateData(winSkeletonData);
        winState = new AnimationState(stateData);
        // Track 0 loops "win" from time zero. The state only advances when update and apply are
        // called on it, and setAnimation throws if pig.json has no animation of that name.
        winState.setAnimation(0, "win", true);
        winState.setTimeScale(1.0f);
    }
    private void loadSounds() {
        // The try covers only errors raised while queuing. A missing or undecodable sound file
        // fails later, during update or finishLoading, outside this catch.
        try {
            load("sounds/music.mp3", Music.class);
            load("sounds/click.mp3", Sound.class);
            load("sounds/pig.wav", Sound.class);
            load("sounds/pigfly.wav", Sound.class);
            load("sounds/winSfx.wav", Sound.class);
            load("sounds/gameover.mp3", Sound.class);
            load("sounds/add.mp3", Sound.class);
            load("sounds/show_star.mp3", Sound.class);

        } catch (Exception ignored) {
        }
    }

    public static void clearInstance() {
        instance = null;
    }

    private void loadFont() {
        // The font is generated synchronously and kept outside the manager's queue.
        fontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/AlegreyaSans-Black.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = 64;
        font = fontGenerator.generateFont(parameter);
        // The generated BitmapFont keeps its own glyph textures, so the generator can be disposed
        // here. Afterwards the fontGenerator field cannot be used to make other sizes.
        fontGenerator.dispose();
    }

    private void initRenderers() {
        renderer = new SkeletonRenderer();
        // The renderer treats attachment colors as premultiplied by alpha, which has to match how
        // the atlas textures were exported.
        renderer.setPremultipliedAlpha(true);
        batch = new PolygonSpriteBatch();
    }

    /**
     * Each call builds its own state data and state, so pigs animate independently. A mix of 0
     * makes the switch from "idle" to "idle outline" instant instead of blended. Type 5 selects
     * skin "Pig05", and setSkin throws if the skin is missing.
     */
    public AnimationState createPigAnimation(int type) {
        Skeleton skeleton = new Skeleton(playSkeletonData);
        skeleton.setSkin("Pig"+padIndex(type));
        AnimationStateData stateData = new AnimationStateData(playSkeletonData);
        stateData.setMix("idle", "idle outline", 0.0f);
        AnimationState animationState = new AnimationState(stateData);
        animationState.setAnimation(0, "idle", true);
        animationState.setTimeScale(1.0f);
        return animationState;
    }

    public AnimationState getWinState() {
        // This reads through getInstance rather than this, as the batch, win skeleton and renderer
        // getters also do. After clearInstance, an old instance's getters return the current
        // singleton's objects and may trigger a rebuild, while getFont still returns this
        // instance's own font.
        return getInstance().winState;
    }

    public PolygonSpriteBatch getBatch() {
        return getInstance().batch;
    }

    public BitmapFont getFont() {
        return font;
    }

    public Music getMusic(String path) {
        // AssetManager.get throws if the path was never queued or has not finished loading.
        return get(path, Music.class);
    }

    public Skeleton getPigSkeleton(int type) {
        // The SkeletonData is shared, but each skeleton has its own bones and pose, so moving one
        // pig does not move another.
        Skeleton skeleton = new Skeleton(playSkeletonData);
        skeleton.setSkin("Pig"+padIndex(type));
        return skeleton;
    }

    public Skeleton getWinSkeleton() {
        return getInstance().winSkeleton;
    }

    public SkeletonRenderer getRenderer() {
        return getInstance().renderer;
    }

    public Sound getSound(String path) {
        return get(path, Sound.class);
    }

    public Texture getTexture(String path) {
        // The path must match a queued string exactly, for example "images/play/slot.png".
        return get(path, Texture.class);
    }
}
