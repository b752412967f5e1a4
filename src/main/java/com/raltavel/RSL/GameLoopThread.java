package com.raltavel.RSL;

import com.raltavel.util.Log;

/**
 * Loads the current {@link GameScreen}'s level in the background: runs its onLevelUpdate() once,
 * then finishLevel().
 */
public class GameLoopThread extends Thread
{
	/**
	 * The running thread, so the app can stop it when it is destroyed.
	 */
	private static GameLoopThread running;

	private final GameScreen screen;

	public GameLoopThread()
	{
		screen = (GameScreen) RSLMainApp.currentWindow;
	}

	@Override
	public void start()
	{
		running = this;
		super.start();
	}

	@Override
	public void run()
	{
		try
		{
			screen.onLevelUpdate();
			synchronized (RSLMainApp.lock)
			{
				// A stopped thread leaves the screen where it is.
				if (!isInterrupted())
					screen.finishLevel();
			}
		}
		catch (Exception e)
		{
			Log.write(e);
		}
	}

	/**
	 * Stops the running thread and waits for it to end.
	 */
	static void halt()
	{
		GameLoopThread thread = running;
		if (thread == null)
			return;
		thread.interrupt();
		try
		{
			thread.join();
		}
		catch (InterruptedException e)
		{
			Log.write(e);
		}
		running = null;
	}
}
