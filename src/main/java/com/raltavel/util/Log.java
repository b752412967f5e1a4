package com.raltavel.util;

/**
 * Debug log of the library and the game, written through android.util.Log.
 */
public final class Log
{
	private static final String TAG = "RSL";

	/**
	 * Writes a debug line.
	 * 
	 * @param msg
	 */
	public static void write(String msg)
	{
		android.util.Log.d(TAG, msg);
	}

	/**
	 * Writes an error with its stack trace.
	 * 
	 * @param e
	 */
	public static void write(Throwable e)
	{
		android.util.Log.e(TAG, String.valueOf(e), e);
	}
}
