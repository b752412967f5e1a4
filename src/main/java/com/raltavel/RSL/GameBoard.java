package com.raltavel.RSL;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * State and drawing of a {@link GameScreen}'s level.
 */
public interface GameBoard
{
	/**
	 * Lays the board out for the current screen size.
	 */
	void reset();

	/**
	 * @return true once the level has been loaded.
	 */
	boolean isRunning();

	void setAlpha(int alpha);

	void draw(Canvas canvas, Paint paint);

	/**
	 * Clears the progress before the level starts.
	 */
	void prepare();

	void setScore(int score);

	void setChains(int chains);

	void loadLevel(int level);

	/**
	 * Called when the screen is entered.
	 */
	void activate();

	/**
	 * One more loading step is done.
	 */
	void advance();
}
