package com.raltavel.RSL;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A yes/no question. A yes runs the action on the next frame.
 */
public final class QuestionAlert
{
	/**
	 * Asks the question over the app's activity. May be called from any thread.
	 * 
	 * @param action
	 *            runs on yes, then is released; a no only releases it.
	 * @param title
	 * @param message
	 */
	public static void ask(final Action action, final String title, final String message)
	{
		RSLMainApp.app.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				new AlertDialog.Builder(RSLMainApp.app).setTitle(title).setMessage(message)
						.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								RSLMainApp.runOnDrawThread(new Runnable()
								{
									@Override
									public void run()
									{
										action.execute();
										action.release();
									}
								});
							}
						}).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								action.release();
							}
						}).show();
			}
		});
	}
}
