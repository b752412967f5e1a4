package com.raltavel.gembusterLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.raltavel.RSL.RSLMainApp;

public class StartupTest extends GameHarness {
	@Test
	public void loadsEveryBitmapAndShowsTheTitleWithItsMusic() {
		launch();
		assertNotNull(GameAssets.shadowBitmap);
		assertNotNull(GameAssets.glowBitmap);
		assertEquals(8, GameAssets.gemBitmaps.length);
		assertEquals(4, Sparkle.frames.length);
		assertTrue(RSLMainApp.themeManager.isPlaying(0));
	}

	@Test
	public void startsAgainInTheSameProcess() {
		launch();
		startGame(0, 0);
		assertEquals(GemBuster.mGameWindow, RSLMainApp.currentWindow);
	}
}
