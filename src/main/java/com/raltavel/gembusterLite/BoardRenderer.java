package com.raltavel.gembusterLite;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.raltavel.RSL.Interpolator;

public final class BoardRenderer {
	
	/**
	 * Read once at class initialization, so later changes to scrollBarBounds are not reflected
	 * here.
	 */
	public static final int CLIP_WIDTH = GameLayout.scrollBarBounds.width();
	public static final int CLIP_HEIGHT = GameLayout.scrollBarBounds.height();
	
	public static int clipOffset = 0;
	
	protected static void update() {
		
		// Set clip offset
		clipOffset = 0;
		
		// Mode 0 maps the timer against maxTime, and mode 1 maps the remaining target, onto the
		// ends 0 and CLIP_HEIGHT. Other modes keep an offset of 0.
		if (GameEngine.gameMode == 0) {
			clipOffset = Interpolator.interpolate(GameEngine.playTimer.remaining(), GameEngine.maxTime, 0, 0, CLIP_HEIGHT);
		} else if (GameEngine.gameMode == 1) {
			clipOffset = Interpolator.interpolate(GameEngine.remainingTarget, 0, GameEngine.levelTarget, 0, CLIP_HEIGHT);
		}
	}
	
	protected static void drawBoard(Canvas canvas, Paint paint) {
		
		// Draw background
		canvas.save();
		canvas.clipRect(GameLayout.scrollBarBounds.left,
				GameLayout.scrollBarBounds.top + (clipOffset),
				GameLayout.scrollBarBounds.left + CLIP_WIDTH,
				GameLayout.scrollBarBounds.top + (clipOffset) + (GameLayout.scrollBarBounds.bottom - GameLayout.scrollBarBounds.top - clipOffset));
		canvas.drawBitmap(GameAssets.timerBarBitmap, GameLayout.scrollBarBounds.left, GameLayout.scrollBarBounds.top, paint);
		canvas.restore();
	}
}
