/*
 * Builds a settings overlay as a scene2d Group: a full-size dark backdrop, a centered window, a
 * title, three labelled on/off buttons for music, sound and vibration, a close button and a
 * privacy button. The three int fields are loaded from GameContext under the keys vismuted,
 * vissound and visvibrate and pick each button's starting image. Each toggle click flips its field
 * between 0 and 1, writes it back under the same key, swaps the button image and updates
 * GameContext. Closing sets the game state to PLAY and detaches the dialog from its parent.
 */
package game.ui;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import game.assets.GameAssets;
import core.GameContext;
import game.state.GameState;

public class SettingsDialog extends Group {
	/**
	 * Kept because inside the anonymous listeners this refers to the listener, so root.remove() is
	 * how the close handler detaches the dialog.
	 */
	private Group root = this;
	private Image background = new Image(
			GameAssets.getInstance().getTexture("images/common/black_background.png"));
	private Image window = new Image(GameAssets.getInstance()
			.getTexture("images/common/settings_window.png"));
	private Label soundLabel;
	private Label musicLabel;
	private Label vibrationLabel;
	private Label titleLabel;
	private Button closeButton;
	private Sound clickSound;
	private Button musicButton, soundButton, vibrateButton;
	private Button privacyButton;
	/**
	 * Mirror of the stored toggles; 1 shows the off image, and the click handlers flip each
	 * between 0 and 1.
	 */
	int musicMuted = 0, soundMuted = 0, vibrationMuted = 0;

	public SettingsDialog(float w, float h) {
		Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle.font = GameAssets.getInstance().getFont();
		labelStyle.fontColor = Color.WHITE;

		soundLabel = new Label("Sound:", labelStyle);
		musicLabel = new Label("Music:", labelStyle);
		vibrationLabel = new Label("Vibration:", labelStyle);
		titleLabel = new Label("SETTINGS", labelStyle);
		closeButton = new Button(
				new TextureRegionDrawable(new TextureRegion(GameAssets.getInstance()
						.getTexture("images/common/settings_btclose.png"))));

		background.setSize(w, h);
		background.setPosition(0, 0);

		// Centers the window: with w=480, h=800 and a 400x300 window it lands at (40, 250).
		window.setPosition((w / 2) - (window.getWidth() / 2), (h / 2) - (window.getHeight() / 2));

		titleLabel.setAlignment(Align.center);
		titleLabel.setFontScale(1);
		titleLabel.setColor(Color.BLACK);
		// Places the title two label heights below the window's top edge, centered across the
		// screen.
		titleLabel.setPosition((w / 2) - (titleLabel.getWidth() / 2),
				window.getY() + window.getHeight() - (titleLabel.getHeight() * 2));

		soundLabel.setAlignment(Align.left);
		soundLabel.setFontScale(0.85f);
		soundLabel.setColor(Color.BLACK);
		// Every label keeps x at w/3.5 (about 137 for w=480); sound sits one eighth of the window
		// height under the title, and music and vibration each step down two label heights.
		soundLabel.setPosition((w / 3.5f), (titleLabel.getY() - (window.getHeight() / 8f))
				- (soundLabel.getHeight() / 2));

		musicLabel.setAlignment(Align.left);
		musicLabel.setFontScale(0.85f);
		musicLabel.setColor(Color.BLACK);
		musicLabel.setPosition((w / 3.5f), (soundLabel.getY() - soundLabel.getHeight() * 2));

		vibrationLabel.setAlignment(Align.left);
		vibrationLabel.setFontScale(0.85f);
		vibrationLabel.setColor(Color.BLACK);
		vibrationLabel.setPosition((w / 3.5f),
				(musicLabel.getY() - (musicLabel.getHeight() * 2)));

		// Puts the button's center on the window's top-right corner, (440, 550) in the example
		// above, so it overlaps the frame.
		closeButton.setPosition((w / 2) + (window.getWidth() / 2) - (closeButton.getWidth() / 2),
				(h / 2) + (window.getHeight() / 2) - (closeButton.getHeight() / 2));

		clickSound = GameAssets.getInstance()
				.getSound("sounds/click.mp3");

		// A stored value of 1 means the option is switched off
		musicMuted = GameContext.getInstance()
				.getInt("vismuted");
		soundMuted = GameContext.getInstance()
				.getInt("vissound");
		vibrationMuted = GameContext.getInstance()
				.getInt("visvibrate");

		// Any stored value other than 1 gets the on image.
		if (musicMuted == 1) {
			musicButton = new Button(
					new TextureRegionDrawable(new TextureRegion(GameAssets.getInstance()
							.getTexture("images/common/settings_btoff.png"))));
		} else {
			musicButton = new Button(
					new TextureRegionDrawable(new TextureRegion(GameAssets.getInstance()
							.getTexture("images/common/settings_bton.png"))));
		}

		if (soundMuted == 1) {
			soundButton = new Button(
					new TextureRegionDrawable(new TextureRegion(GameAssets.getInstance()
							.getTexture("images/common/settings_btoff.png"))));
		} else {
			soundButton = new Button(
					new TextureRegionDrawable(new TextureRegion(GameAssets.getInstance()
							.getTexture("images/common/settings_bton.png"))));
		}

		if (vibrationMuted == 1) {
			vibrateButton = new Button(
					new TextureRegionDrawable(new TextureRegion(GameAssets.getInstance()
							.getTexture("images/common/settings_btoff.png"))));
		} else {
			vibrateButton = new Button(
					new TextureRegionDrawable(new TextureRegion(GameAssets.getInstance()
							.getTexture("images/common/settings_bton.png"))));
		}

		// Buttons start half their width right of center (x=280 for an 80-wide button at w=480)
		// and share their label's y so each row lines up.
		musicButton.setPosition((w / 2) + (musicButton.getWidth() / 2), musicLabel.getY());
		soundButton.setPosition((w / 2) + (soundButton.getWidth() / 2), soundLabel.getY());
		vibrateButton.setPosition((w / 2) + (vibrateButton.getWidth() / 2), vibrationLabel.getY());

		privacyButton = new Button(
				new TextureRegionDrawable(new TextureRegion(GameAssets.getInstance()
						.getTexture("images/common/settings_privacy.png"))));

		// Centered and raised a quarter of its own height above the window's bottom edge.
		privacyButton.setPosition((w / 2) - (privacyButton.getWidth() / 2),
				window.getY() + (privacyButton.getHeight() / 4));

		// Children are drawn in insertion order, so the backdrop goes first and sits behind the
		// window and controls.
		addActor(background);
		addActor(window);
		addActor(titleLabel);
		addActor(soundLabel);
		addActor(musicLabel);
		addActor(vibrationLabel);
		addActor(closeButton);
		addActor(soundButton);
		addActor(musicButton);
		addActor(vibrateButton);
		addActor(privacyButton);
		// Gives the group the full screen bounds that the backdrop covers.
		setSize(w, h);

		// Transform must be on for a Button's scale actions to show, and the centered origin makes
		// the pulse grow around its middle.
		closeButton.setTransform(true);
		closeButton.setOrigin(Align.center);
		closeButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer,
					int button) {
				// Quick pulse: up to 1.2 scale in 0.05 s, then back to 1 in 0.05 s.
				closeButton.addAction(
						Actions.sequence(Actions.scaleTo(1.2f, 1.2f, .05f, Interpolation.sine),
								Actions.scaleTo(1f, 1f, 0.05f)));
				// Returning true claims the touch so this listener also receives touchUp.
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// Unlike the other buttons, the close click is played at the context's
				// soundVolume.
				if (GameContext.getInstance()
						.isSoundOn())
					clickSound.play(GameContext.getInstance().soundVolume);
				// Hands control back to play mode, then detaches the dialog.
				GameContext.getInstance().state = GameState.PLAY;
				root.remove();
			}
		});

		musicButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				try {
					if (GameContext.getInstance()
							.isSoundOn())
						clickSound.play();
					if (musicMuted == 0) {
						musicMuted = 1;
						GameContext.getInstance().putInt("vismuted",1);
						// A fresh style holding only the up image replaces the old one on each
						// click.
						Button.ButtonStyle buttonStyle = new Button.ButtonStyle();
						buttonStyle.up = new TextureRegionDrawable(
								new TextureRegion(GameAssets.getInstance()
										.getTexture("images/common/settings_btoff.png")));
						musicButton.setStyle(buttonStyle);
						// Music state is passed as the inverse of the stored flag: muting sends 0
						// and unmuting sends 1.
						GameContext.getInstance().setMusicState(0);
					} else {
						musicMuted = 0;
						GameContext.getInstance().putInt("vismuted",0);
						Button.ButtonStyle buttonStyle = new Button.ButtonStyle();
						buttonStyle.up = new TextureRegionDrawable(
								new TextureRegion(GameAssets.getInstance()
										.getTexture("images/common/settings_bton.png")));
						musicButton.setStyle(buttonStyle);
						GameContext.getInstance().setMusicState(1);

					}
				} catch (Exception e) {
				}
			}
		});

		soundButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (GameContext.getInstance()
						.isSoundOn())
					clickSound.play();
				if (soundMuted == 0) {
					soundMuted = 1;
					GameContext.getInstance().putInt("vissound",1);
					// Unlike music, sound also sets the context's soundMuted field directly, next
					// to the stored int.
					GameContext.getInstance().soundMuted = 1;
					Button.ButtonStyle buttonStyle = new Button.ButtonStyle();
					buttonStyle.up = new TextureRegionDrawable(new TextureRegion(GameAssets.getInstance()
							.getTexture("images/common/settings_btoff.png")));
					soundButton.setStyle(buttonStyle);
				} else {
					soundMuted = 0;
					GameContext.getInstance().putInt("vissound",0);
					GameContext.getInstance().soundMuted = 0;
					Button.ButtonStyle buttonStyle = new Button.ButtonStyle();
					buttonStyle.up = new TextureRegionDrawable(new TextureRegion(GameAssets.getInstance()
							.getTexture("images/common/settings_bton.png")));
					soundButton.setStyle(buttonStyle);
				}
			}
		});

		vibrateButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (GameContext.getInstance()
						.isSoundOn())
					clickSound.play();
				if (vibrationMuted == 0) {
					vibrationMuted = 1;
					GameContext.getInstance().putInt("visvibrate",1);
					// Vibration mirrors the sound toggle, updating both the stored key and the
					// context's vibrationMuted field.
					GameContext.getInstance().vibrationMuted = 1;
					Button.ButtonStyle buttonStyle = new Button.ButtonStyle();
					buttonStyle.up = new TextureRegionDrawable(new TextureRegion(GameAssets.getInstance()
							.getTexture("images/common/settings_btoff.png")));
					vibrateButton.setStyle(buttonStyle);
				} else {
					vibrationMuted = 0;
					GameContext.getInstance().putInt("visvibrate",0);
					GameContext.getInstance().vibrationMuted = 0;
					Button.ButtonStyle buttonStyle = new Button.ButtonStyle();
					buttonStyle.up = new TextureRegionDrawable(new TextureRegion(GameAssets.getInstance()
							.getTexture("images/common/settings_bton.png")));
					vibrateButton.setStyle(buttonStyle);
				}
			}
		});

		privacyButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (GameContext.getInstance()
						.isSoundOn())
					clickSound.play();

				// Opening the page is left to the platform object held by GameContext.
				GameContext.getInstance()
						.getPlatform()
						.openWebsite();
			}
		});

	}

}
