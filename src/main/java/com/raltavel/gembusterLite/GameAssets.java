/*
 * Holds game-wide constants and shared static state: tuning numbers, board size, colors, time
 * tables, and bitmap and sprite slots that other classes fill and read. Some fields are built at
 * class load from the running app: the font from its assets and the subscriber id from
 * TelephonyManager. For this reason RSLMainApp.app must already be set when GameAssets is first
 * touched.
 */
package com.raltavel.gembusterLite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.telephony.TelephonyManager;

import com.raltavel.RSL.RSLMainApp;
import com.raltavel.RSL.Sprite;

public final class GameAssets {
	
	// Fixed-point precision
	public static final int FIXED_POINT_SCALE = 1000;
	
	public static final int MIN_LEVEL = 1;
	
	public static final int MAX_LIVES = 3;
	
	public static final int BONUS_DELAY = 10;
	
	public static final int MAX_HINTS = 3;
	
	// Number of colors
	public static final int COLOR_COUNT = 30;
	
	// Assorted bitmaps
	public static Bitmap remainingGemsBitmap;
	/**
	 * Like the other bitmap and sprite fields without an initializer, this starts null, and Gem
	 * and BoardRenderer read these fields directly, so they must be assigned before those classes
	 * draw.
	 */
	public static Bitmap cursorBitmap;
	/**
	 * BoardRenderer.drawBoard draws this at scrollBarBounds and clips clipOffset pixels off its
	 * top, so only the lower part shows.
	 */
	public static Bitmap timerBarBitmap;
	public static Bitmap gemsBitmap;
	public static Bitmap slasherGemsBitmap;
	public static Bitmap chameleonBitmap;
	public static Bitmap bombBitmap;
	public static Bitmap assassinBitmap;
	public static Bitmap backgroundBitmap;
	public static Bitmap fogBitmap;
	public static Bitmap borderBitmap;
	public static Bitmap bannerBitmap;
	public static Bitmap menuBackgroundBitmap;
	public static Bitmap arrowsBitmap;
	
	// Gems
	public static Bitmap[][] gemBitmaps;
	public static Bitmap[] tileBitmaps;
	
	// Overlays
	public static Bitmap[][] overlayBitmaps;
	public static Bitmap[] remainingGemBitmaps;
	public static Bitmap[] chameleonBitmaps;
	/**
	 * Frames for the kind 4 overlay in Gem.createOverlay, which plays frames 0 to 2.
	 * assassinBitmaps serves kind 5 the same way, and chameleonBitmaps, with frames 0 to 7, serves
	 * any kind above 5 or below 0.
	 */
	public static Bitmap[] bombBitmaps;
	public static Bitmap[] assassinBitmaps;
	
	// Font used in game
	public static final Typeface gameFont = Typeface.createFromAsset(RSLMainApp.app.getAssets(), "fonts/Dyonisius.ttf");
	
	// Gem colors
	public static final int[] GEM_COLORS = new int[] {
		Color.rgb(255, 0, 0),
		Color.rgb(0, 255, 0),
		Color.rgb(255, 165, 0),
		Color.rgb(0, 0, 255),
		Color.rgb(155, 48, 255),
		Color.rgb(128, 128, 128),
		Color.rgb(255, 255, 0),
		Color.rgb(192, 192, 192)
	};
	
	public static int startingMoves = 3;
	public static int extraPoints = 10;
	public static int comboLimit = 2;
	public static int penaltyPoints = 10;
	
	// Highscore servlet
	public static final String HIGHSCORE_URL = "http://highscores.example/scores";
	
	/**
	 * Six seconds, in milliseconds.
	 */
	public static final int TIMEOUT_MS = 6000;
	
	public static final int SCORE_STEP = 100;
	
	// Gem slots
	public static final boolean[] ENABLED_SLOTS = new boolean[] {
		true, true, true,
		true,       true,
		true, true, false,
	};

	// Board dimensions
	public static final int BOARD_COLS = 8;
	/**
	 * Boards are indexed gems[column][row], so columns run to BOARD_COLS - 1 and rows to
	 * BOARD_ROWS - 1. Gem's constructor also uses BOARD_ROWS to place new gems above the board.
	 */
	public static final int BOARD_ROWS = 8;
	
	public static final int MIN_COMBO = 2;
	public static final int MAX_COMBO = 20;
	
	public static final int MIN_MATCH = 10;
	public static final int MAX_SCORE = 100;
	
	// Countdown times
	public static final int[] LEVEL_TIMES_MS = new int[] {300000, 240000, 180000, 120000, 60000};
	
	// Neighbor offsets
	public static final int[][] NEIGHBOR_OFFSETS = new int[][] {
		{-1, -2}, {0, -2}, {1, -2},
		{-2, -1}, {-1, -1}, {0, -1}, {1, -1}, {2, -1},
		{-2, 0}, {-1, 0}, {0, 0}, {1, 0}, {2, 0},
		{-2, 1}, {-1, 1}, {0, 1}, {1, 1}, {2, 1},
		{-1, 2}, {0, 2}, {1, 2}
	};
	

	// Subscriber ID
	public static String subscriberId = ((TelephonyManager)RSLMainApp.app.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
	
	// Cursor and arrow sprites
	public static Sprite selectCursorSprite;
	public static Sprite cursorSprite;
	public static Sprite prevArrowSprite;
	public static Sprite nextArrowSprite;
}
