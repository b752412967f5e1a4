package com.raltavel.util;

import android.os.SystemClock;

/**
 * A stopwatch counting down from a set time.
 */
public class CountdownTimer extends Stopwatch
{
	private int duration;

	/**
	 * Starts counting down from ms.
	 */
	public void start(int ms)
	{
		duration = ms;
		start();
	}

	/**
	 * Milliseconds left, never below 0.
	 */
	public int remaining()
	{
		return Math.max(0, duration - elapsed());
	}

	/**
	 * Sets the time left to ms; a running timer goes on running, a stopped one stays stopped.
	 */
	public void setTime(int ms)
	{
		duration = ms;
		time = 0;
		last = SystemClock.uptimeMillis();
	}
}
