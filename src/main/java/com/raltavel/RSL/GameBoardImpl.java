package com.raltavel.RSL;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * The loading screen: the splash images and a progress bar that fills as loading steps are done.
 */
public class GameBoardImpl implements GameBoard
{
	/**
	 * Steps that fill the bar; no total is passed, further steps keep it full.
	 */
	private static final int PROGRESS_STEPS = 22;

	private static final int BAR_HEIGHT = 6;

	private Bitmap orb, statue, statueShadow, text;

	private final Rect bar = new Rect();

	private int centreX, centreY;

	private volatile int progress;

	private boolean running;

	private int alpha = 255;

	private int level, score, chains;

	@Override
	public void reset()
	{
		centreX = RSLMainApp.SCREEN_WIDTH / 2;
		centreY = RSLMainApp.SCREEN_HEIGHT / 2;
		bar.set(RSLMainApp.SCREEN_WIDTH / 4, RSLMainApp.SCREEN_HEIGHT - 3 * BAR_HEIGHT,
				RSLMainApp.SCREEN_WIDTH * 3 / 4, RSLMainApp.SCREEN_HEIGHT - 2 * BAR_HEIGHT);
	}

	@Override
	public boolean isRunning()
	{
		return running;
	}

	@Override
	public void setAlpha(int alpha)
	{
		this.alpha = alpha;
	}

	/**
	 * The statue over its shadow in the middle, the orb above it, the title text below it and the
	 * progress bar at the bottom.
	 */
	@Override
	public void draw(Canvas canvas, Paint paint)
	{
		paint.setAlpha(alpha);
		int statueTop = centreY - statue.getHeight() / 2;
		canvas.drawBitmap(statueShadow, centreX - statueShadow.getWidth() / 2,
				centreY - statueShadow.getHeight() / 2, paint);
		canvas.drawBitmap(statue, centreX - statue.getWidth() / 2, statueTop, paint);
		canvas.drawBitmap(orb, centreX - orb.getWidth() / 2, statueTop - orb.getHeight(), paint);
		canvas.drawBitmap(text, centreX - text.getWidth() / 2, statueTop + statue.getHeight(), paint);

		paint.setColor(Color.DKGRAY);
		paint.setAlpha(alpha);
		canvas.drawRect(bar, paint);
		paint.setColor(Color.WHITE);
		paint.setAlpha(alpha);
		canvas.drawRect(bar.left, bar.top,
				bar.left + bar.width() * Math.min(progress, PROGRESS_STEPS) / PROGRESS_STEPS,
				bar.bottom, paint);
	}

	@Override
	public void prepare()
	{
		progress = 0;
	}

	@Override
	public void setScore(int score)
	{
		this.score = score;
	}

	@Override
	public void setChains(int chains)
	{
		this.chains = chains;
	}

	@Override
	public void loadLevel(int level)
	{
		this.level = level;
		running = true;
	}

	/**
	 * Loads the splash images.
	 */
	@Override
	public void activate()
	{
		orb = Strings.loadBitmap(ResourceIds.Drawables.splashOrb);
		statue = Strings.loadBitmap(ResourceIds.Drawables.splashStatue);
		statueShadow = Strings.loadBitmap(ResourceIds.Drawables.splashStatueShadow);
		text = Strings.loadBitmap(ResourceIds.Drawables.splashText);
	}

	@Override
	public void advance()
	{
		progress++;
	}
}
