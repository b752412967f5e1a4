/*
 * Runs one play session over a shared GameBoard. The constructor loads a fresh board and sets the
 * game timer rate to 30. Drawing and touches move the static state from unset to ready to running.
 * transitionOut puts back the saved timer rate and hands control to nextWindow. The state, board
 * and level index are static, so every GameScreen instance reads and writes the same values.
 * startLevel zeroes score and chains before loading the level at levelIndex. A level starts from
 * the draw path or from a touch while the state is ready.
 */
package com.raltavel.RSL;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Base class for game-play windows.
 */
public abstract class GameScreen extends BaseWindow
{
	protected static final int STATE_UNSET = -1;

	protected static final int STATE_READY = 0;

	protected static final int STATE_RUNNING = 1;

	protected static final int STATE_EXITING = 4;

	protected static final int STATE_DONE = 5;

	/**
	 * Replaced by a new GameBoardImpl in every constructor, so the most recently built screen sets
	 * the board that all instances draw.
	 */
	public static GameBoard levelState = null;

	protected static int fadeState = 0;

	protected static int state = STATE_UNSET;

	public static int levelIndex = 0;

	protected int themeIndex = -1;

	private int savedTimerRate;

	protected BaseWindow nextWindow;

	public GameScreen(int levelIndex)
	{
		this(levelIndex, -1, -1);
	}

	public GameScreen(int levelIndex, int windowType)
	{
		this(levelIndex, -1, windowType);
	}

	public GameScreen(int levelIndex, int themeIndex, int windowType)
	{
		super(windowType);
		GameScreen.levelIndex = levelIndex;
		this.themeIndex = themeIndex;
		levelState = new GameBoardImpl();

		// Kept so transitionOut can restore the rate that was in force before this screen changed
		// it to 30.
		savedTimerRate = RSLMainApp.getGameTimerRate();
		RSLMainApp.updateGameTimerRate(30);

		System.gc();
	}

	/**
	 * 
	 * @param width
	 * @param height
	 */
	@Override
	public void onSurfaceChanged(int width, int height)
	{
		levelState.reset();
	}

	@Override
	public void drawContent(Canvas canvas, Paint paint)
	{
		// Only the unset state is promoted to ready here; after a level has exited, later draws
		// leave the state as it is.
		if (state == STATE_UNSET)
		{
			setReady();
		}

		paint.setColor(Color.BLACK);

		BackgroundDrawer.fillRect(canvas, paint, 0, 0, getSurfaceWidth(),
				getSurfaceHeight());

		// startLevel sets the state to running at once, so this branch fires once per ready state
		// even while the board is not yet running.
		if (!levelState.isRunning())
		{
			if (state == STATE_READY)
				startLevel();
		}

		levelState.setAlpha(255);
		levelState.draw(canvas, paint);
	}

	protected void onLevelLoad()
	{

	}

	protected void onLevelUnload()
	{

	}

	public void setNextWindow(BaseWindow nextWindow)
	{
		this.nextWindow = nextWindow;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean res;
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_BACK:

			RSLMainApp.app.kill();

			res = true;
			break;
		default:
			res = super.onKeyDown(keyCode, event);
		}
		return res;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		startIfReady();

		return true;
	}

	/**
	 * Resets the level state once the screen size is known.
	 * 
	 * @see com.raltavel.RSL.BaseWindow#onSuspend()
	 */
	@Override
	public void onSuspend()
	{
		if (RSLMainApp.SCREEN_WIDTH > 0)
		{
			levelState.reset();
		}
	}

	public abstract void onLevelUpdate();

	public void setReady() 
	{
		state = STATE_READY;
	}

	public void startIfReady()
	{
		// Unlike the draw path, a touch calls prepare on the board before startLevel.
		if (levelState != null && state == STATE_READY)
		{
			levelState.prepare();
			startLevel();
		}
	}

	public void startLevel()

	{
		state = STATE_RUNNING;
		new GameLoopThread().start();

        levelState.setScore(0);
        levelState.setChains(0);
        
          levelState.loadLevel(GameScreen.levelIndex);
	}

	public void finishLevel()
	{
		transitionOut();
	}

	protected void transitionOut()
	{
		state = STATE_EXITING;

		if (themeIndex >= 0 && !RSLMainApp.themeManager.isPlaying(themeIndex))
		{
			RSLMainApp.themeManager.fadeInTheme(themeIndex, 15, 75);
		}

		RSLMainApp.updateGameTimerRate(savedTimerRate);
		// nextWindow must already be set through setNextWindow, because it is dereferenced here.
		// The fade length is 0 on devices DeviceInfo reports as slow and 15 otherwise.
		if (nextWindow.skipsFade())
			RSLMainApp.switchToWindow(nextWindow);
		else
			RSLMainApp.fadeToWindow(
					nextWindow,
					DeviceInfo.isSlowDevice() ? 0 : 15);
	}

	public BaseWindow getNextWindow()
	{
		return nextWindow;
	}

	public static boolean liteCheckPending = true;

	public void showLitePromptOnce()
	{
		// liteCheckPending is static, so this launch check runs once across all screens unless
		// something sets the flag back to true.
		if (liteCheckPending)
		{
			RSLMainApp.settings.beginLaunch();
			if (RSLMainApp.app.wantsShowLiteVersionOnLaunch()
					&& RSLMainApp.app.isLiteVersion())
			{
				RSLMainApp.app.showLiteDialog();
			}
			RSLMainApp.settings.endLaunch();
			liteCheckPending = false;
		}
	}

	@Override
	public void onEnter()
	{
		showLitePromptOnce();

		levelState.activate();
	}

}
