package com.raltavel.util;

import android.os.SystemClock;

/**
 * Measures live time in milliseconds from the uptime clock while it runs.
 */
public class Stopwatch
{
	public boolean running;

	/** Milliseconds counted up to the last update. */
	int time;

	/** Uptime of the last update. */
	long last;

	/**
	 * Starts counting from 0.
	 */
	public void start()
	{
		time = 0;
		last = SystemClock.uptimeMillis();
		running = true;
	}

	/**
	 * Stops counting; the time counted so far is kept.
	 */
	public void stop()
	{
		update();
		running = false;
	}

	public void pause()
	{
		stop();
	}

	/**
	 * Goes on counting from the time kept, also when the watch was never started.
	 */
	public void resume()
	{
		update();
		last = SystemClock.uptimeMillis();
		running = true;
	}

	/**
	 * Adds the time passed since the last update while running.
	 */
	public void update()
	{
		if (running)
		{
			final long now = SystemClock.uptimeMillis();
			time += now - last;
			last = now;
		}
	}

	public int elapsed()
	{
		update();
		return time;
	}

	/**
	 * "m:ss", for example 75000 gives "1:15".
	 */
	public static String formatTime(int ms)
	{
		final int seconds = ms / 1000;
		return seconds / 60 + (seconds % 60 < 10 ? ":0" : ":") + seconds % 60;
	}
}
