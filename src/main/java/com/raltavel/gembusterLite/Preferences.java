/*
 * Settings activity built from R.layout.preferences. Each time it pauses, syncPreferences copies
 * the music and power-gem choices into the static useMusic and usePowerGems flags. The online
 * score entry opens NameDialog, and the power-gem option is locked while a game window is current.
 */
package com.raltavel.gembusterLite;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.raltavel.RSL.RSLMainApp;
import com.raltavel.RSL.RSLPreferences;
import com.raltavel.util.Log;

public class Preferences extends RSLPreferences 
{
 public static final String OPT_CLEAR_SCORES = "clear_scores";
 private static final String OPT_ONLINE_SCORE = "online_scores";
 private static final String OPT_MUSIC = "music";
 private static final boolean OPT_MUSIC_DEF = true;
 /**
  * Stays true until syncPreferences first reads the stored value.
  */
 public static boolean useMusic = true;
 
 private static final String OPT_USE_POWERGEMS = "powergems";
 private static final boolean OPT_USE_POWERGEMS_DEF = true;
 public static boolean usePowerGems = true;

 private CheckBoxPreference usePowerGemsPref;
 private Preference onlineScorePref;
 
 @Override
 protected void onCreate(Bundle savedInstanceState) 
 {
	 Log.write("ON CREATE PREFERENCES");
	 
	 this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	 
	 super.onCreate(savedInstanceState);
     addPreferencesFromResource(R.layout.preferences);
     
     usePowerGemsPref = (CheckBoxPreference)findPreference(OPT_USE_POWERGEMS);
     onlineScorePref = findPreference(OPT_ONLINE_SCORE);
    
     onlineScorePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
     {
            @Override
            public boolean onPreferenceClick(Preference preference)
            {
            	Intent endIntent = new Intent(RSLMainApp.app, NameDialog.class);

            	// Sent with no extras, so NameDialog reads submitHighScore as false and only
            	// stores the name.
            	RSLMainApp.app.startActivity(endIntent);
            	
                return true;
            }
     });
     
     
    // Disabled so the power-gem setting cannot be changed from this screen while a GameWindow is
    // current.
    if (RSLMainApp.currentWindow instanceof GameWindow)
     	usePowerGemsPref.setEnabled(false);

 }
  
  protected static void syncPreferences()
  {
	  // The keys match OPT_MUSIC and OPT_USE_POWERGEMS; missing values fall back to true.
	  useMusic = PreferenceManager.getDefaultSharedPreferences(RSLMainApp.app)
	        .getBoolean("music", OPT_MUSIC_DEF);
	  usePowerGems = PreferenceManager.getDefaultSharedPreferences(RSLMainApp.app)
	        .getBoolean("powergems", OPT_USE_POWERGEMS_DEF);
	  
  }
   
  @Override
  protected void onPause()
  {
	  // Synced before super.onPause so the static flags hold the user's latest choices as soon as
	  // the screen is left.
	  syncPreferences();
	  
	  super.onPause();
  }
}
