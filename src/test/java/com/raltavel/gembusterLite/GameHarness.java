package com.raltavel.gembusterLite;

import static org.junit.Assert.fail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.raltavel.RSL.RSLMainApp;

/**
 * Runs GemBuster as a phone would for the tests: a 480x320 landscape screen drawn every 1/30 s
 * frame, keys, taps and dialog buttons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameHarness {
	protected ActivityController<GemBuster> controller;
	protected GemBuster activity;
	private final Canvas display = new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888));

	@Before
	public void mediaInfo() {
		// A phone knows how long its sound files are; Robolectric's media player has to be told.
		// An hour: its looping tracks then never wrap within a run, where its every wrap schedules the
		// next one twice.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
	}

	/** Starts GemBuster and waits until loading has led to the settled title. */
	protected void launch() {
		controller = Robolectric.buildActivity(GemBuster.class).setup();
		activity = controller.get();
		waitFor(() -> RSLMainApp.currentWindow == GemBuster.mTitleWindow && GemBuster.mTitleWindow.settled, 900);
	}

	/** Runs n frames, each drawn on the display. */
	protected void frames(int n) {
		for (int i = 0; i < n; i++) {
			ShadowLooper.idleMainLooper(33, TimeUnit.MILLISECONDS);
			activity.getWindow().getDecorView().draw(display);
		}
	}

	/** Runs frames until the condition holds, giving background threads real time between them. */
	protected void waitFor(BooleanSupplier condition, int maxFrames) {
		for (int i = 0; i < maxFrames; i++) {
			if (condition.getAsBoolean())
				return;
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			frames(1);
		}
		fail("condition not met in " + maxFrames + " frames");
	}

	protected void key(int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		frames(1);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		frames(1);
	}

	protected void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		frames(1);
	}

	protected void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** The alert dialog in front, or null. */
	protected AlertDialog shownAlert() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	protected void answer(boolean yes) {
		shownAlert().getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
		frames(1);
	}

	/**
	 * From the settled title, picks a game mode (0 timed, 1 untimed) and a starting level (0-4),
	 * declining the tutorial that the first pick offers, and waits until the board is in play.
	 */
	protected void startGame(int mode, int level) {
		MainMenuWindow title = GemBuster.mTitleWindow;
		for (int i = 0; i < mode; i++)
			key(KeyEvent.KEYCODE_DPAD_DOWN);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		if (shownAlert() != null) {
			answer(false);
			key(KeyEvent.KEYCODE_DPAD_CENTER);
		}
		waitFor(() -> title.page == MainMenuWindow.PAGE_SUB && title.settled, 200);
		for (int i = 0; i < level; i++)
			key(KeyEvent.KEYCODE_DPAD_DOWN);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		waitFor(() -> RSLMainApp.currentWindow == GemBuster.mGameWindow
				&& GameEngine.getRunState() == GameEngine.STATE_PLAY, 600);
	}
}
