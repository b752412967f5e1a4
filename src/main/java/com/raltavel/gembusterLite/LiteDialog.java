/*
 * On play, sets GameEngine.gameState to 1 and queues looping theme 0 on the draw thread, then runs
 * the base click handling.
 */
package com.raltavel.gembusterLite;

import com.raltavel.RSL.RSLLiteDialog;
import com.raltavel.RSL.RSLMainApp;

public class LiteDialog extends RSLLiteDialog 
{
 

	@Override
	public void onPlayClick()
	{
		GameEngine.gameState = 1;
		RSLMainApp.runOnDrawThread(new Runnable()
		{
			@Override
			public void run()
			{
				RSLMainApp.themeManager.play(0, true);
			}
		});
		super.onPlayClick();
	}

	
}
