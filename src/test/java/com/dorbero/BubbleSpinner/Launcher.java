package com.dorbero.BubbleSpinner;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Plays the phone for GameActivity under Robolectric: its screen, touch panel, Back key and app
 * switching. Run as "mvn -q test -Dtest=Launcher -Dscript=FILE", one command a line (see README);
 * with no script it runs ten seconds and saves target/screens/last.png. The tests drive the game
 * through the same steps.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
	protected ActivityController<GameActivity> phone;
	protected GameActivity activity;
	protected Bitmap screen;
	private long clock;
	private int frames;
	private boolean away;
	private int dialogsSeen;
	private long downTime;

	@Test
	public void play() throws Exception {
		start();
		String script = System.getProperty("script", "");
		if (script.isEmpty()) {
			run(10000);
			screen("last");
			return;
		}
		for (String line : Files.readAllLines(Paths.get(script))) {
			String[] w = line.trim().split("\\s+");
			if (w[0].isEmpty() || w[0].startsWith("#"))
				continue;
			System.out.println("> " + line.trim());
			switch (w[0]) {
			case "tap":
				tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
				break;
			case "down":
				touch(MotionEvent.ACTION_DOWN, Float.parseFloat(w[1]), Float.parseFloat(w[2]));
				break;
			case "move":
				touch(MotionEvent.ACTION_MOVE, Float.parseFloat(w[1]), Float.parseFloat(w[2]));
				break;
			case "up":
				touch(MotionEvent.ACTION_UP, Float.parseFloat(w[1]), Float.parseFloat(w[2]));
				break;
			case "wait":
				run(Long.parseLong(w[1]));
				break;
			case "back":
				back();
				break;
			case "pause":
				pause();
				break;
			case "resume":
				resume();
				break;
			case "ok":
				press(AlertDialog.BUTTON_POSITIVE);
				break;
			case "cancel":
				press(AlertDialog.BUTTON_NEGATIVE);
				break;
			case "screen":
				screen(w[1]);
				break;
			default:
				throw new IllegalArgumentException("unknown command: " + line);
			}
		}
	}

	/**
	 * Starts GameActivity as the phone does. Robolectric's MediaPlayer is told each sound's length:
	 * an hour, as its looping doubles the pending events at every lap of a shorter one.
	 */
	public GameActivity start() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		clock = System.nanoTime();
		phone = Robolectric.buildActivity(GameActivity.class).setup();
		activity = phone.get();
		View decor = activity.getWindow().getDecorView();
		screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		step();
		return activity;
	}

	/**
	 * One turn of the phone: its clock moves on by the time that passed, the work posted to its main
	 * thread runs, the screen is drawn when the game has asked for a redraw, and each dialog that
	 * opened is told.
	 */
	protected void step() {
		long now = System.nanoTime();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - clock));
		clock = now;
		if (activity.isFinishing())
			close();
		if (activity.controller.isDirty()) {
			activity.getWindow().getDecorView().draw(new Canvas(screen));
			frames++;
		}
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (; dialogsSeen < shown.size(); dialogsSeen++) {
			TextView message = shown.get(dialogsSeen).findViewById(android.R.id.message);
			System.out.println("dialog: " + (message == null ? "" : message.getText()));
		}
	}

	/** Lets the phone run for ms milliseconds. */
	public void run(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			step();
			Thread.sleep(1);
		}
	}

	/** Lets the phone run until done holds and a frame has been drawn since, failing after timeoutMs. */
	public void until(BooleanSupplier done, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		int shown = -1;
		while (shown < 0 || frames == shown) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out after " + timeoutMs + " ms");
			step();
			Thread.sleep(1);
			if (!done.getAsBoolean())
				shown = -1;
			else if (shown < 0)
				shown = frames;
		}
	}

	/** A touch, to the dialog on top or else the activity. */
	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN)
			downTime = now;
		MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
		top().dispatchTouchEvent(event);
		event.recycle();
		step();
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** The Back key, to the dialog on top or else the activity. */
	public void back() {
		top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		step();
	}

	/** The player leaves the app. */
	public void pause() {
		phone.pause().stop();
		away = true;
		step();
	}

	/** The player comes back to the app. */
	public void resume() {
		phone.restart().resume();
		away = false;
		step();
	}

	/** Ends the activity, as the phone does once it finishes or is left for good. */
	public void close() {
		if (activity.isDestroyed())
			return;
		if (!away)
			phone.pause().stop();
		phone.destroy();
	}

	/** The dialog on top, or null. */
	public AlertDialog dialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--)
			if (shown.get(i).isShowing() && shown.get(i) instanceof AlertDialog)
				return (AlertDialog) shown.get(i);
		return null;
	}

	/** The window that takes touches and keys: the dialog on top, or else the activity. */
	private Window.Callback top() {
		AlertDialog dialog = dialog();
		return dialog != null ? dialog : activity;
	}

	/** Presses a button of the dialog on top. */
	public void press(int which) {
		dialog().getButton(which).performClick();
		step();
	}

	/** Saves the screen as target/screens/NAME.png. */
	public void screen(String name) throws Exception {
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
