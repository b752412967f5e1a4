package com.raltavel.gembusterLite;

import android.graphics.Bitmap;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The game's start on Robolectric, its host here: does what a phone does and no more. It launches
 * GemBuster on a 480x320 landscape screen, runs the main looper one 30 fps frame at a time and feeds
 * the input given as -Dinput, a comma list of wait:FRAMES, key:NAME (a KeyEvent.KEYCODE_ name),
 * hold:NAME:FRAMES, tap:X:Y, drag:X1:Y1:X2:Y2, dialog:yes|no (presses a button of the dialog in
 * front) and shot:NAME (saves the screen as DIR/NAME.png, DIR from -Dshots, default target/screens).
 * Run: mvn -q test -Dtest=StartGame -Dinput=...
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {
	private GemBuster activity;

	private Bitmap screen;

	@Test
	public void start() throws Exception {
		// A phone knows how long its sound files are; Robolectric's media player has to be told.
		// An hour: its looping tracks then never wrap within a run, where its every wrap schedules the
		// next one twice.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		ActivityController<GemBuster> controller = Robolectric.buildActivity(GemBuster.class).setup();
		activity = controller.get();
		screen = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
		File dir = new File(System.getProperty("shots", "target/screens"));
		dir.mkdirs();
		for (String step : System.getProperty("input", "wait:90,shot:title").split(",")) {
			String[] a = step.trim().split(":");
			switch (a[0]) {
			case "wait":
				frames(Integer.parseInt(a[1]));
				break;
			case "key":
				key(KeyEvent.ACTION_DOWN, a[1]);
				frames(1);
				key(KeyEvent.ACTION_UP, a[1]);
				frames(1);
				break;
			case "hold":
				key(KeyEvent.ACTION_DOWN, a[1]);
				frames(Integer.parseInt(a[2]));
				key(KeyEvent.ACTION_UP, a[1]);
				frames(1);
				break;
			case "tap":
				touch(MotionEvent.ACTION_DOWN, a[1], a[2]);
				touch(MotionEvent.ACTION_UP, a[1], a[2]);
				break;
			case "drag":
				touch(MotionEvent.ACTION_DOWN, a[1], a[2]);
				touch(MotionEvent.ACTION_MOVE, a[3], a[4]);
				touch(MotionEvent.ACTION_UP, a[3], a[4]);
				break;
			case "dialog":
				ShadowAlertDialog.getLatestAlertDialog().getButton(a[1].equals("yes")
						? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
				frames(1);
				break;
			case "shot":
				try (FileOutputStream out = new FileOutputStream(new File(dir, a[1] + ".png"))) {
					screen.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				System.out.println("saved " + new File(dir, a[1] + ".png"));
				break;
			default:
				throw new IllegalArgumentException("unknown input " + step);
			}
		}
		controller.pause().stop().destroy();
	}

	/**
	 * Runs n frames of 1/30 s, each drawn on the display as a phone does, and gives background work
	 * (the loading thread) a phone's real time too.
	 */
	private void frames(int n) throws InterruptedException {
		for (int i = 0; i < n; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper(33, TimeUnit.MILLISECONDS);
			activity.getWindow().getDecorView().draw(new Canvas(screen));
		}
	}

	private void key(int action, String name) {
		activity.dispatchKeyEvent(new KeyEvent(action, KeyEvent.keyCodeFromString("KEYCODE_" + name)));
	}

	private void touch(int action, String x, String y) throws InterruptedException {
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, Float.parseFloat(x), Float.parseFloat(y), 0));
		frames(1);
	}
}
