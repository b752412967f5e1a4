/*
 * Fades a white text label in over the board, holds it at full strength, then fades it out, moving
 * one step on each advance() call. advance() returns false only once the label has faded back to
 * zero, so the caller can drop it. draw() uses the current alpha for the text and, when showBox is
 * set, for a dimmer black box over the whole board. Two-line mode adds a smaller subtitle string
 * under the main text.
 */
package com.raltavel.gembusterLite;

import android.graphics.Canvas;
import android.graphics.Color;

import com.raltavel.RSL.RSLMainApp;

public final class FadingLabel extends FloatingText  {
	
	/**
	 * Integer division gives 17, and 17 * 15 = 255, so a full fade in or out takes exactly 15
	 * advance() calls and the clamps land on 255 and 0 exactly.
	 */
	public static final int FADE_STEP = 255 / 15;	// Fade distance per frame
	
	public static final String subtitle = RSLMainApp.app.getString(R.h.N);
	
	int alpha;
	boolean showBox = false;
	
	public boolean fadedIn = false;
	public boolean twoLines = false;
	/**
	 * Count of advance() calls spent at full alpha after the fade-in, before the fade-out starts.
	 */
	public int holdFrames2 = 15;
	
	public FadingLabel(int x, int y, String text, int size) {
		super(x, y, text, size);
		
		alpha = 0;
	}
	
	public FadingLabel(int x, int y, String text, int size, boolean twoLines) {
		super(x, y, text, size);
		
		this.twoLines = twoLines;
		
		alpha = 0;
	}

	@Override
	public boolean advance() {
		if (!fadedIn) {
			// Fade in
			alpha = Math.min(alpha + FADE_STEP, 255);
			
			// Math.min above keeps alpha from passing 255, so this equality is always reached.
			if (alpha == 255) fadedIn = true;
		} else {
			// Hold
			if (holdFrames2 > 0) {
				holdFrames2--;
				
				return true;
			}
			// Fade out
			alpha = Math.max(alpha - FADE_STEP, 0);
			
			if (alpha == 0) return false;
		}
		
		return true;
	}

	@Override
	public void draw(Canvas canvas) {
		
		if (showBox) {
			paint.setColor(Color.BLACK);
			// The box uses half the text alpha, so it reaches at most 127 at full fade.
			paint.setAlpha(alpha / 2);
			canvas.drawRect(GameLayout.boardBounds, paint);
		}
		
		paint.setTextSize(46);
		paint.setColor(Color.WHITE);
		paint.setAlpha(alpha);
		paint.getTextBounds(text, 0, text.length(), bounds);
		
		if (!twoLines) {
			// x = board center minus half the measured text width; the baseline sits half the text
			// height below the board's center, so the text is centered on both axes.
			canvas.drawText(text, GameLayout.boardBounds.left + (GameLayout.boardBounds.width() / 2) - (bounds.width() / 2), GameLayout.boardBounds.top + (GameLayout.boardBounds.height() / 2) + (bounds.height() / 2), paint);
		} else {
			// Here the baseline is the board's exact vertical center, so the main line sits above
			// the middle and the subtitle is drawn below it.
			canvas.drawText(text, GameLayout.boardBounds.left + (GameLayout.boardBounds.width() / 2) - (bounds.width() / 2), GameLayout.boardBounds.top + (GameLayout.boardBounds.height() / 2), paint);
			
			paint.setTextSize(36);
			paint.getTextBounds(subtitle, 0, subtitle.length(), bounds);
			// The subtitle is remeasured at size 36, and its baseline goes its own height plus 3
			// px below the center.
			canvas.drawText(subtitle, GameLayout.boardBounds.left + (GameLayout.boardBounds.width() / 2) - (bounds.width() / 2), GameLayout.boardBounds.top + (GameLayout.boardBounds.height() / 2) + bounds.height() + 3, paint);
		}
	}

}
