package com.raltavel.gembusterLite;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;

import com.raltavel.RSL.RSLMainApp;

/**
 * Preference that clears the timed and untimed best scores and chains after the user confirms its
 * dialog. It then saves settings and blanks the score and rank text on every title-window page. It
 * starts disabled when all four values are already zero.
 */
public class ClearScoresPreference extends DialogPreference {

	public ClearScoresPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// if we have no scores, disable 
		if (GameSettings.timedHighScore == 0 && GameSettings.timedBestChain == 0 &&
			GameSettings.untimedHighScore == 0 && GameSettings.untimedBestChains == 0)
			setEnabled(false);
			
	}
	
	@Override
	protected void onDialogClosed(boolean positiveResult) {
		
		if (positiveResult)
		{
			GameSettings.timedHighScore = 0;
			GameSettings.timedBestChain = 0;
			GameSettings.untimedHighScore = 0;
			GameSettings.untimedBestChains = 0;
			RSLMainApp.settings.save();
			
			for (int i=0; i<GemBuster.mTitleWindow.pageCount; i++)
			{
				GemBuster.mTitleWindow.setBestScoreText(i, 0);
				GemBuster.mTitleWindow.setRankText(i, -1, 0);
			}
			
			// Disabled again because there is nothing left to clear.
			setEnabled(false);
			
		}
		
	}
}
