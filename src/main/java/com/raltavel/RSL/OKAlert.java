package com.raltavel.RSL;

import android.app.AlertDialog;

/**
 * A message with an OK button. May be called from any thread.
 */
public final class OKAlert
{
	/**
	 * Shows the message over the app's activity.
	 * 
	 * @param title
	 * @param message
	 */
	public static void show(final String title, final String message)
	{
		RSLMainApp.app.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				new AlertDialog.Builder(RSLMainApp.app).setTitle(title).setMessage(message)
						.setPositiveButton(android.R.string.ok, null).show();
			}
		});
	}
}
