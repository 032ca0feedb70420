// Stands in for a phone running the game: Robolectric hosts AndroidLauncher on a 720x1280
// surface drawn through StubGL; commands tap, wait, read the screen, pause/resume and fire alarms.
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.meltetra.pigpinpuzzle.AndroidLauncher;

import java.time.Duration;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import core.GameContext;
import game.assets.GameAssets;
import game.ui.SkeletonActor;

public class Device {
	public final ActivityController<AndroidLauncher> controller;
	public final AndroidLauncher activity;
	final AndroidGraphics graphics;
	final GL10 gl = StubGL.create();
	long last = System.nanoTime();
	int shownNotes;
	/** Activities started so far, oldest first (frame() drains Robolectric's own list). */
	public final List<Intent> started = new java.util.ArrayList<>();

	/** Starts the app: builds the activity, gives libGDX the GL and the surface (create, resize). */
	public Device() {
		GameAssets.clearInstance();
		ShadowLog.stream = System.out;
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
		controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
		activity = controller.get();
		graphics = (AndroidGraphics) activity.getGraphics();
		graphics.setGL20((GL20) gl);
		graphics.onSurfaceCreated(gl, null);
		graphics.onSurfaceChanged(gl, 720, 1280);
		frame();
	}

	/** One frame: input and render, then the main looper catches up with wall time. */
	public void frame() {
		graphics.onDrawFrame(gl);
		long now = System.nanoTime();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - last));
		last = now;
		for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
			started.add(i);
			Intent in = i.getParcelableExtra(Intent.EXTRA_INTENT);
			System.out.println("activity " + i.getAction() + " " + i.getData()
					+ (in == null ? "" : " (" + in.getAction() + " " + in.getStringExtra(Intent.EXTRA_TEXT) + ")"));
		}
	}

	public void waitSeconds(double s) throws InterruptedException {
		long end = System.nanoTime() + (long) (s * 1e9);
		while (System.nanoTime() < end) {
			frame();
			Thread.sleep(1);
		}
	}

	/** Touch down and up at screen pixel x, y (y from the top). */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frame();
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
	}

	void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		graphics.getView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	/** The current screen's class, then each visible actor: kind, screen-pixel bounds, what it shows. */
	public String screen() {
		Stage stage = GameContext.getInstance().currentScreen.getStage();
		StringBuilder b = new StringBuilder(GameContext.getInstance().currentScreen.getClass().getName()).append('\n');
		for (Actor a : stage.getRoot().getChildren()) describe(a, stage, "  ", b);
		return b.toString();
	}

	void describe(Actor a, Stage stage, String indent, StringBuilder b) {
		if (!a.isVisible()) return;
		Vector2 p = stage.stageToScreenCoordinates(a.localToStageCoordinates(new Vector2(0, 0)));
		Vector2 q = stage.stageToScreenCoordinates(a.localToStageCoordinates(new Vector2(a.getWidth(), a.getHeight())));
		Class<?> c = a.getClass();
		while (c.getSimpleName().isEmpty()) c = c.getSuperclass();
		b.append(indent).append(c.getSimpleName()).append(String.format(" %d,%d %dx%d",
				Math.round(Math.min(p.x, q.x)), Math.round(Math.min(p.y, q.y)),
				Math.round(Math.abs(q.x - p.x)), Math.round(Math.abs(q.y - p.y))));
		if (a instanceof SkeletonActor) {
			SkeletonActor s = (SkeletonActor) a;
			if (s.skeleton != null) {
				TrackEntry t = s.animationState.getCurrent(0);
				b.append(' ').append(s.skeleton.getSkin() == null ? "default" : s.skeleton.getSkin().getName())
						.append(' ').append(t == null ? "-" : t.getAnimation().getName());
			}
		} else if (a instanceof Image) b.append(' ').append(name(((Image) a).getDrawable()));
		else if (a instanceof Button) b.append(' ').append(name(((Button) a).getStyle().up));
		else if (a instanceof Label) b.append(" \"").append(((Label) a).getText()).append('"');
		b.append('\n');
		if (a instanceof Group) for (Actor child : ((Group) a).getChildren()) describe(child, stage, indent + "  ", b);
	}

	static String name(Drawable d) {
		TextureData t = d instanceof TextureRegionDrawable ? ((TextureRegionDrawable) d).getRegion().getTexture().getTextureData() : null;
		return t instanceof FileTextureData ? ((FileTextureData) t).getFileHandle().name() : d == null ? "-" : d.getClass().getSimpleName();
	}

	public void pause() {
		controller.pause();
	}

	public void resume() {
		controller.resume();
		frame();
	}

	/** Fires the next scheduled alarm; returns the notifications posted since the last call. */
	public String alarm() {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		if (alarms.peekNextScheduledAlarm() == null) return "no alarm\n";
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
		List<Notification> all = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		StringBuilder b = new StringBuilder();
		for (Notification n : all.subList(shownNotes, all.size()))
			b.append("notification ").append(n.extras.getCharSequence(Notification.EXTRA_TITLE)).append(": ").append(n.extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
		shownNotes = all.size();
		return b.toString();
	}

	/** Runs one command line; returns what it prints, or null for quit. */
	public String run(String line) throws InterruptedException {
		String[] w = line.trim().split("\\s+");
		switch (w[0]) {
		case "tap": tap(Float.parseFloat(w[1]), Float.parseFloat(w[2])); return "";
		case "wait": waitSeconds(Double.parseDouble(w[1])); return "";
		case "screen": return screen();
		case "pause": pause(); return "";
		case "resume": resume(); return "";
		case "alarm": return alarm();
		case "quit": return null;
		default: return w[0].isEmpty() ? "" : "unknown command: " + line + "\n";
		}
	}
}
