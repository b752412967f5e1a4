/*
 * Robolectric tests of GemBuster's windows, menu and settings, run through GameHarness's launch,
 * frames, keys and dialogs. Each test launches to the settled title, acts as a player would, then
 * checks the current window, GameEngine's state, theme music, the keep-screen-on flag or started
 * activities. Most actions are followed by frames, since their effects show on a later frame.
 */
package com.raltavel.gembusterLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import com.raltavel.RSL.BaseWindow;
import com.raltavel.RSL.QuitGameDialog;
import com.raltavel.RSL.RSLMainApp;
import com.raltavel.RSL.RSLSettings;

public class CoreTest extends GameHarness {
	/** The options menu as GemBuster builds it, opened over the current window. */
	private Menu openMenu() {
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		// onMenuOpened must return true for the menu to count as shown; the test fails otherwise.
		assertTrue(activity.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, menu));
		return menu;
	}

	private void select(Menu menu, int id) {
		activity.onOptionsItemSelected(menu.findItem(id));
		// One frame lets the chosen item's effect take hold before the caller checks it.
		frames(1);
	}

	private boolean musicPlaying() {
		// Music counts as playing if any of theme slots 0, 1 or 2 is playing.
		return RSLMainApp.themeManager.isPlaying(0) || RSLMainApp.themeManager.isPlaying(1)
				|| RSLMainApp.themeManager.isPlaying(2);
	}

	private boolean keepsScreenOn() {
		// GameWindow adds this flag in onEnter and clears it in onExit, so it shows whether the
		// board is the current window.
		return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
	}

	@Test
	public void backOnTheTitleAsksToQuitAndYesEndsTheActivity() {
		launch();
		key(KeyEvent.KEYCODE_BACK);
		// Back on the title does not finish at once; it starts QuitGameDialog for a result with
		// request code 0.
		assertFalse(activity.isFinishing());
		IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(QuitGameDialog.class.getName(), asked.intent.getComponent().getClassName());
		assertEquals(0, asked.requestCode);
		Activity quit = Robolectric.buildActivity(QuitGameDialog.class, asked.intent).setup().get();
		// Its layout: the question, then a row of Yes and No.
		ViewGroup layout = (ViewGroup) ((ViewGroup) quit.findViewById(android.R.id.content)).getChildAt(0);
		((ViewGroup) layout.getChildAt(1)).getChildAt(0).performClick();
		assertTrue(quit.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(quit).getResultCode());
		// The dialog's RESULT_OK is fed back by hand, since Robolectric does not deliver it; only
		// then does the activity finish.
		shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, null);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backOnTheLevelPageReturnsToTheModesUnlessAGameIsStarting() {
		launch();
		MainMenuWindow title = GemBuster.mTitleWindow;
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		// The first pick may offer the tutorial; it is declined and the pick repeated, as in
		// startGame.
		if (shownAlert() != null) {
			answer(false);
			key(KeyEvent.KEYCODE_DPAD_CENTER);
		}
		waitFor(() -> title.page == MainMenuWindow.PAGE_SUB && title.settled, 200);
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		// pageIndex 1 with a slideCooldown of 0 means the slide to the second entry has ended.
		waitFor(() -> title.pageIndex == 1 && MainMenuWindow.slideCooldown == 0, 40);
		// Back in the middle of a slide to the left.
		key(KeyEvent.KEYCODE_DPAD_LEFT);
		// Back comes one frame after the left key, so the title is mid-slide; it must still return
		// to the main page with pageIndex 0.
		key(KeyEvent.KEYCODE_BACK);
		waitFor(() -> title.page == MainMenuWindow.PAGE_MAIN && title.settled && MainMenuWindow.slideCooldown == 0, 200);
		assertEquals(0, title.pageIndex);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		waitFor(() -> title.page == MainMenuWindow.PAGE_SUB && title.settled, 200);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		waitFor(() -> title.launchStarted, 200);
		// Once the launch has started, Back does not stop it; the board still reaches play.
		key(KeyEvent.KEYCODE_BACK);
		waitFor(() -> RSLMainApp.currentWindow == GemBuster.mGameWindow && GameEngine.getRunState() == GameEngine.STATE_PLAY, 600);
	}

	@Test
	public void endItemAsksThenReturnsToTheTitle() {
		launch();
		Menu title = openMenu();
		assertFalse(title.findItem(R.id.menu_end).isEnabled());
		startGame(0, 0);
		Menu menu = openMenu();
		assertTrue(menu.findItem(R.id.menu_end).isEnabled());
		select(menu, R.id.menu_end);
		assertNotNull(shownAlert());
		// Asking does not leave the board; the window changes only after Yes.
		assertEquals(GemBuster.mGameWindow, RSLMainApp.currentWindow);
		assertTrue("the board keeps the screen on", keepsScreenOn());
		answer(true);
		assertEquals(GemBuster.mTitleWindow, RSLMainApp.currentWindow);
		assertFalse(keepsScreenOn());
	}

	@Test
	public void resumeItemResumesThePausedGame() {
		launch();
		startGame(1, 0);
		Menu menu = openMenu();
		// Opening the menu during play sets gameState to 2 and stops the music; Resume sets it
		// back to 1 and restarts the music.
		assertEquals(2, GameEngine.gameState);
		assertFalse(musicPlaying());
		select(menu, R.id.menu_resume);
		assertEquals(1, GameEngine.gameState);
		assertTrue(musicPlaying());
	}

	@Test
	public void creditsItemOpensTheCredits() {
		launch();
		Menu menu = openMenu();
		MenuItem credits = null;
		// The item is found by its title, as it has no id used here; the last match wins.
		for (int i = 0; i < menu.size(); i++)
			if ("Credits".equals(menu.getItem(i).getTitle().toString()))
				credits = menu.getItem(i);
		select(menu, credits.getItemId());
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Credits.class.getName(), started.getComponent().getClassName());
		// setup checks that the started Credits activity can be created.
		Robolectric.buildActivity(Credits.class, started).setup();
	}

	@Test
	public void leavingMidGamePausesTheGameAndItsMusicUntilResumed() {
		launch();
		startGame(0, 0);
		assertTrue(musicPlaying());
		controller.pause();
		assertEquals(2, GameEngine.gameState);
		assertTrue(GemBuster.mGameWindow.isSuspended());
		assertFalse(musicPlaying());
		controller.resume();
		// After resume, five frames pass and the game must still be paused, with no music, until
		// the player acts.
		frames(5);
		// Coming back shows the paused game; play and music wait for the player.
		assertFalse(GemBuster.mGameWindow.isSuspended());
		assertEquals(2, GameEngine.gameState);
		assertFalse(musicPlaying());
		assertTrue(keepsScreenOn());
	}

	/** A window that fills the screen white and counts its hooks. */
	static class Counting extends BaseWindow {
		int enters, exits;

		@Override
		public void onEnter() {
			enters++;
		}

		@Override
		public void onExit() {
			exits++;
		}

		@Override
		public void drawContent(Canvas canvas, Paint paint) {
			canvas.drawColor(Color.WHITE);
		}
	}

	private int screenCentre() {
		// The decor view is drawn into a 480x320 bitmap and its centre pixel, at 240,160, is read.
		Bitmap shot = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
		activity.getWindow().getDecorView().draw(new Canvas(shot));
		return shot.getPixel(240, 160);
	}

	@Test
	public void fadeSwitchesWindowsHalfwayAndCallsEachHookOnce() {
		launch();
		Counting from = new Counting(), to = new Counting();
		// Set directly: leaving the title would start a game.
		RSLMainApp.currentWindow = from;
		RSLMainApp.fadeToWindow(to, 4);
		for (int i = 1; i <= 8; i++) {
			frames(1);
			// With 4 frames, frames 1 to 3 still show from and frame 4 switches to to; the centre
			// is black at that frame.
			assertEquals("frame " + i, i < 4 ? from : to, RSLMainApp.currentWindow);
			if (i == 4)
				assertEquals(Color.BLACK, screenCentre());
		}
		assertEquals(Color.WHITE, screenCentre());
		// Three more frames check that the hooks are not called again once the fade is over.
		frames(3);
		assertEquals(1, from.exits);
		assertEquals(1, to.enters);
		assertEquals(0, to.exits);
		// No frames: the switch comes on the next frame, without black.
		RSLMainApp.fadeToWindow(from, 0);
		frames(1);
		assertEquals(from, RSLMainApp.currentWindow);
		assertEquals(Color.WHITE, screenCentre());
	}

	@Test
	public void settingsSurviveASaveAndANewLoad() {
		launch();
		// Each score gets a distinct value, 11 to 14, so a value saved to or loaded from the wrong
		// field fails its check.
		GameSettings.timedHighScore = 11;
		GameSettings.timedBestChain = 12;
		GameSettings.untimedHighScore = 13;
		GameSettings.untimedBestChains = 14;
		GameSettings.lastUsedName = "Ann";
		RSLSettings.quitPrompt = false;
		RSLMainApp.settings.save();
		GameSettings.timedHighScore = GameSettings.timedBestChain = 0;
		GameSettings.untimedHighScore = GameSettings.untimedBestChains = 0;
		GameSettings.lastUsedName = null;
		RSLSettings.quitPrompt = true;
		// A fresh GameSettings loads what save wrote, after every field was reset to prove the
		// values come from storage.
		new GameSettings(null).loadSettings();
		assertEquals(11, GameSettings.timedHighScore);
		assertEquals(12, GameSettings.timedBestChain);
		assertEquals(13, GameSettings.untimedHighScore);
		assertEquals(14, GameSettings.untimedBestChains);
		assertEquals("Ann", GameSettings.lastUsedName);
		assertFalse(RSLSettings.quitPrompt);
	}
}
