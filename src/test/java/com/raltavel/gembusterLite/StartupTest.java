package com.raltavel.gembusterLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.Test;

import com.raltavel.RSL.GameScreen;
import com.raltavel.RSL.RSLMainApp;

public class StartupTest extends GameHarness {
	@Test
	public void loadsEveryBitmapAndShowsTheTitleWithItsMusic() {
		launch();
		assertNotNull(GameAssets.menuBackgroundBitmap);
		assertNotNull(GameAssets.arrowsBitmap);
		assertEquals(8, GameAssets.gemBitmaps.length);
		assertEquals(4, Sparkle.frames.length);
		assertTrue(RSLMainApp.themeManager.isPlaying(0));
	}

	/** Leaves the activity for good, as Back on the title does, and launches it again in this process. */
	private void relaunch() {
		activity.finish();
		controller.pause().stop().destroy();
		launch();
	}

	@Test
	public void theFirstLaunchOfAVersionAnnouncesItAndTheNextDoesNot() {
		// The launch check runs once per process: each launch here stands for a new one.
		GameScreen.liteCheckPending = true;
		launch();
		AlertDialog announcement = shownAlert();
		assertEquals("GemBuster Lite", shadowOf(announcement).getTitle().toString());
		assertEquals(activity.getAnnouncementString(), shadowOf(announcement).getMessage().toString());
		answer(true);
		GameScreen.liteCheckPending = true;
		relaunch();
		assertNull(shownAlert());
	}

	@Test
	public void startsAgainInTheSameProcess() {
		launch();
		relaunch();
		startGame(0, 0);
		assertEquals(GemBuster.mGameWindow, RSLMainApp.currentWindow);
	}
}
