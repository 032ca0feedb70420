/*
 * Builds and runs the main menu. The constructor reads saved mute flags, play counters, gold and
 * level from the GameContext key-value store and seeds starting values on a first run. buildUi
 * then lays out a furnished room of images, five buttons and a coin counter on the inherited
 * stage. Each button pulses on touch and plays the click sound when sound is on: play starts the
 * game, settings and shop add overlays, and share and star call the platform. render clears to the
 * colour set in buildUi, then advances and draws the stage so the pulses run.
 */
package level;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import game.ui.CoinCounter;
import game.ui.SettingsDialog;
import game.ui.WarningPopup;

import game.assets.GameAssets;

import app.table.CodeTable;

import core.GameContext;
import main.ScreenNavigator;
import screens.AbstractScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

public class MenuScreen extends AbstractScreen {
	private Image background;
	private Image logo;
	private Image footer;
	private Image floor;
	private Image slot;
	private Image window;
	private Image sofa;
	private Image pictures;
	private Image flower;
	private Image light;
	private Image pig;

	private Button playButton;
	private Button settingsButton;
	private Button shareButton;
	private Button starButton;
	private Button shopButton;

	private CoinCounter goldLabel;

	private Music music;
	private Sound clickSound;

	/**
	 * Flags read from the store in the constructor; music plays only when musicMuted is 0, and
	 * soundMuted is copied into GameContext.soundMuted.
	 */
	int musicMuted = 0, soundMuted = 0;
	/**
	 * Gold divided by 100 with integer division. addGold stops once this reaches 6, so 300 gold
	 * gives 3 and allows three more additions, up to 600.
	 */
	private int upgradeLevel = 0;
	int level = 0, gold = 0;

	Table table = new Table();
	ScrollPane scrollPane = null;
	/**
	 * This and the next field initialisers run before the constructor body, so they read the store
	 * and platform before the first-run seeding below.
	 */
	int mazeLevel = GameContext.getInstance().getInt("vmazelevel");

	int levelCount = GameContext.getInstance().getPlatform().getStage();
	CodeTable levelData = new CodeTable();

	private ScreenNavigator navigator;
	int firstPlay, playCount;

	/**
	 * buildUi runs last because the coin counter is created from gold, which is only settled after
	 * the first-run seeding and the level adjustment.
	 */
	public MenuScreen(ScreenNavigator navigator) {
		super();
		screenId = 2;
		this.navigator = navigator;

		this.musicMuted = GameContext.getInstance().getInt("vismuted");
		this.soundMuted = GameContext.getInstance().getInt("vissound");
		this.firstPlay = GameContext.getInstance().getInt("vfirstplay");
		this.playCount = GameContext.getInstance().getInt("vcountplay");

		// The flag reads 0 until this block writes 1, so the 300 gold and level 1 are only seeded
		// while it is still 0.
		if(this.firstPlay == 0) {
			GameContext.getInstance().putInt("vgold", 300);
			GameContext.getInstance().putInt("vlevel", 1);
			GameContext.getInstance().putInt("vfirstplay", 1);
		}

		this.level = GameContext.getInstance().getInt("vlevel");
		this.gold = GameContext.getInstance().getInt("vgold");
		this.upgradeLevel = gold / 100;

		// Level is raised to match gold in steps of 300 but never lowered: with 900 gold and level
		// 1, goldLevel is 3 and both the stored and the field level become 3; with 200 gold,
		// goldLevel is 0 and level stays.
		int goldLevel = gold / 300;
		if(goldLevel > level) {
			GameContext.getInstance().putInt("vlevel", goldLevel);
			this.level = goldLevel;
		}

		GameContext.getInstance().soundMuted = this.soundMuted;

		buildUi();
	}

	/**
	 * Most images keep their texture's size, so positions are derived from one another. The footer
	 * spans the bottom, the floor sits on it, and the window stretches from the floor's top to the
	 * stage's top. Everything else is centred or anchored from these. Actors are added to the
	 * stage only at the end, in a fixed order.
	 */
	private void buildUi() {
		// Sets the colour that render clears to on every frame.
		Gdx.gl.glClearColor(228f / 255f, 236f / 255f, 239f / 255f, 1);
		background = new Image(GameAssets.getInstance().getTexture("images/menu/bgr_menu.png"));
		background.setPosition(0, 0);
		background.setSize(stage.getWidth(), stage.getHeight());

		logo = new Image(GameAssets.getInstance().getTexture("images/menu/logo.png"));
		// The logo's bottom edge sits half its own height above the stage's vertical centre.
		logo.setPosition((stage.getWidth() / 2f) - logo.getWidth() / 2f, (stage.getHeight() / 2f) + logo.getHeight() / 2f);

		footer = new Image(GameAssets.getInstance().getTexture("images/menu/menu_footer.png"));
		footer.setPosition(0, 0);
		footer.setWidth(stage.getWidth());

		floor = new Image(GameAssets.getInstance().getTexture("images/menu/menu_floor.png"));
		floor.setPosition(0, footer.getHeight());

		window = new Image(GameAssets.getInstance().getTexture("images/menu/menu_window.png"));
		window.setPosition(0, floor.getY() + floor.getHeight());
		window.setSize(stage.getWidth(), stage.getHeight() - (floor.getY() + floor.getHeight()));

		slot = new Image(GameAssets.getInstance().getTexture("images/menu/menu_slot.png"));
		// Centred horizontally and dropped below the floor's middle by two thirds of its own
		// height, since dividing by 1.5 gives 2/3.
		slot.setPosition(stage.getWidth() / 2f - slot.getWidth() / 2f, floor.getY() + floor.getHeight() / 2f - slot.getHeight() / 1.5f);

		sofa = new Image(GameAssets.getInstance().getTexture("images/menu/menu_sofa.png"));
		sofa.setPosition(stage.getWidth() / 2f - sofa.getWidth() / 2f, floor.getY() + floor.getHeight() - sofa.getHeight() / 1.75f);

		pictures = new Image(GameAssets.getInstance().getTexture("images/menu/menu_pictures.png"));
		pictures.setPosition(pictures.getWidth() / 6f, window.getY() + window.getHeight() / 2f - pictures.getHeight() / 2f);

		flower = new Image(GameAssets.getInstance().getTexture("images/menu/menu_flower.png"));
		flower.setPosition(0, floor.getY() + floor.getHeight() * 0.85f);

		light = new Image(GameAssets.getInstance().getTexture("images/menu/menu_light.png"));
		light.setPosition(stage.getWidth() - light.getWidth() * 1.25f, flower.getY());

		pig = new Image(GameAssets.getInstance().getTexture("images/menu/pig.png"));
		// The pig sits over the slot's middle, lowered by a quarter of its own height.
		pig.setPosition(stage.getWidth() / 2f - pig.getWidth() / 2f, slot.getY() + slot.getHeight() / 2f - pig.getHeight() / 4f);

		clickSound = GameAssets.getInstance().getSound("sounds/click.mp3");

		playButton = new Button(new TextureRegionDrawable(new TextureRegion(GameAssets.getInstance().getTexture("images/menu/play.png"))));
		// Centred above the sofa, with a gap of a quarter of the button's own height.
		playButton.setPosition(stage.getWidth() / 2f - playButton.getWidth() / 2f, sofa.getY() + sofa.getHeight() + playButton.getHeight() / 4f);

		settingsButton = new Button(new TextureRegionDrawable(new TextureRegion(GameAssets.getInstance().getTexture("images/menu/bt_settings.png"))));
		settingsButton.setPosition(settingsButton.getWidth() / 2f, stage.getHeight() - settingsButton.getHeight() * 1.5f);
		// A Group such as Button only draws scaled when transform is on. The centred origin makes
		// the touch pulse grow about the middle instead of the lower-left corner. Every button
		// repeats this setup.
		settingsButton.setTransform(true);
		settingsButton.setOrigin(Align.center);

		settingsButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Returning true below claims the touch, so this listener also gets the matching
				// touchUp. The pulse scales to 1.2 over 0.05 s and back over another 0.05 s.
				settingsButton.addAction(sequence(scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine), scaleTo(1f, 1f, 0.05f)));
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// touchUp arrives for the claimed touch even when the finger is released off the
				// button, so any release opens the dialog. Each release adds another
				// SettingsDialog to the stage.
				if (GameContext.getInstance().isSoundOn()) clickSound.play(GameContext.getInstance().soundVolume);
				SettingsDialog dialog = new SettingsDialog(stage.getWidth(), stage.getHeight());
				stage.addActor(dialog);
			}
		});

		goldLabel = new CoinCounter(gold);
		// Right-aligned with a margin of an eighth of its width, and level with the settings
		// button.
		goldLabel.setPosition(stage.getWidth() - goldLabel.getWidth() * 1.125f, settingsButton.getY());

		shareButton = new Button(new TextureRegionDrawable(new TextureRegion(GameAssets.getInstance().getTexture("images/menu/bt_share.png"))));
		// Footer row: share sits 1.5 of its widths right of centre, star is centred and shop sits
		// 2.5 widths left of centre. With equal widths, share and shop mirror each other, and all
		// three are vertically centred in the footer.
		shareButton.setPosition(stage.getWidth() / 2f + shareButton.getWidth() * 1.5f, footer.getHeight() / 2f - shareButton.getHeight() / 2f);
		shareButton.setTransform(true);
		shareButton.setOrigin(Align.center);

		shareButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				shareButton.addAction(sequence(scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine), scaleTo(1f, 1f, 0.05f)));
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			}
		});
		// ClickListener.clicked fires only when the press is released over the button, so sliding
		// off cancels the share. Both listeners on the actor receive the touch, so the pulse still
		// plays.
		shareButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (GameContext.getInstance().isSoundOn()) clickSound.play(GameContext.getInstance().soundVolume);
				GameContext.getInstance().getPlatform().shareGame();
			}
		});

		starButton = new Button(new TextureRegionDrawable(new TextureRegion(GameAssets.getInstance().getTexture("images/menu/menu_btstar.png"))));
		starButton.setPosition(stage.getWidth() / 2f - starButton.getWidth() / 2f, footer.getHeight() / 2f - starButton.getHeight() / 2f);
		starButton.setTransform(true);
		starButton.setOrigin(Align.center);

		starButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				starButton.addAction(sequence(scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine), scaleTo(1f, 1f, 0.05f)));
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			}
		});
		// Same pattern as share: a release over the button asks the platform to rate the game.
		starButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (GameContext.getInstance().isSoundOn()) clickSound.play(GameContext.getInstance().soundVolume);
				GameContext.getInstance().getPlatform().rateGame();
			}
		});

		shopButton = new Button(new TextureRegionDrawable(new TextureRegion(GameAssets.getInstance().getTexture("images/menu/menu_btshop.png"))));
		shopButton.setPosition(stage.getWidth() / 2f - shopButton.getWidth() * 2.5f, footer.getHeight() / 2f - shopButton.getHeight() / 2f);
		shopButton.setTransform(true);
		shopButton.setOrigin(Align.center);

		shopButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				shopButton.addAction(sequence(scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine), scaleTo(1f, 1f, 0.05f)));
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (GameContext.getInstance().isSoundOn()) clickSound.play(GameContext.getInstance().soundVolume);
				// Each release adds another WarningPopup to the stage.
				WarningPopup warn = new WarningPopup(stage.getWidth(), stage.getHeight(), "Coming Soon!");
				stage.addActor(warn);
			}
		});

		playButton.setTransform(true);
		playButton.setOrigin(Align.center);
		playButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				playButton.addAction(sequence(scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine), scaleTo(1f, 1f, 0.05f)));
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (GameContext.getInstance().isSoundOn()) clickSound.play(GameContext.getInstance().soundVolume);
				// Starting the game is handed to GameContext rather than done through this screen.
				GameContext.getInstance().startGame();
			}
		});

		// addActor order is draw order, so later actors draw over earlier ones. The pig is drawn
		// over the play button, and the top-bar and footer controls are drawn last, above the
		// room.
		stage.addActor(background);
		stage.addActor(footer);
		stage.addActor(floor);
		stage.addActor(window);
		stage.addActor(pictures);
		stage.addActor(logo);
		stage.addActor(slot);
		stage.addActor(flower);
		stage.addActor(light);
		stage.addActor(sofa);
		stage.addActor(playButton);
		stage.addActor(pig);
		stage.addActor(settingsButton);
		stage.addActor(goldLabel);
		stage.addActor(shopButton);
		stage.addActor(starButton);
		stage.addActor(shareButton);

		this.music = GameAssets.getInstance().getMusic("sounds/music.mp3");
		// Looping is set before play so the track repeats. Storing it in GameContext puts the same
		// Music instance on the shared context.
		this.music.setLooping(true);
		GameContext.getInstance().music = music;

		// musicMuted is read in the constructor. SplashScreen sets it to 1 on the first launch, so
		// the menu starts silent then.
		if (musicMuted == 0) music.play();

		/** Check rating **/
		if (playCount == 2 && GameContext.getInstance().ratingChecked == 0) {
			// The flag is set before the call and lives on the shared context, so the check runs
			// at most once while that context exists, even if the menu is built again.
			GameContext.getInstance().ratingChecked = 1;
			checkRating();
		}
	}

	@Override
	public void onFinished() {
	}

	@Override
	public void addGold() {
		// Each call adds 100, recomputes upgradeLevel from the new total and saves the gold. For
		// example, 550 gold becomes 650, upgradeLevel becomes 6, and every later call does
		// nothing. Level is not recomputed here.
		if (upgradeLevel < 6) {
			gold += 100;
			upgradeLevel = gold / 100;
			GameContext.getInstance().putInt("vgold", gold);
		}
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	public void checkRating() {
		GameContext.getInstance().getInt("vcheckrating");
	}

	@Override
	public void render(float delta) {
		/** Clear screen **/
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		/** Render screen **/
		stage.act();
		// act() with no argument takes its own frame time from Gdx.graphics, capped at 1/30 s,
		// rather than the delta passed in. It runs before draw so the button pulses advance first.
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
