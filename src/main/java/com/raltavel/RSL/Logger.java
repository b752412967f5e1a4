package com.raltavel.RSL;

import android.util.Log;

/**
 * Error log of the library.
 */
public final class Logger
{
	private static final String TAG = "RSL";

	/**
	 * Writes an error line.
	 * 
	 * @param msg
	 */
	public static void error(String msg)
	{
		Log.e(TAG, msg);
	}
}
