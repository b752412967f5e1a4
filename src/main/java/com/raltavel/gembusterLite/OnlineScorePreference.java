/*
 * Dialog preference that starts NameDialog with submitHighScore false while its dialog is being
 * prepared, so that activity only records a name. The builder is left unchanged, and closing
 * defers to the base class.
 */
package com.raltavel.gembusterLite;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.preference.DialogPreference;
import android.util.AttributeSet;

import com.raltavel.RSL.RSLMainApp;

public class OnlineScorePreference extends DialogPreference{

	private Context context;
	
    public OnlineScorePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    
    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder)
    {
    	Intent endIntent = new Intent(RSLMainApp.app, NameDialog.class);
        endIntent.putExtra("submitHighScore", false);

    	RSLMainApp.app.startActivity(endIntent);
    }
    
    @Override
    protected void onDialogClosed(boolean positiveResult) 
    {
        super.onDialogClosed(positiveResult);
    }
}
