package com.raltavel.RSL;

import android.preference.PreferenceActivity;

/**
 * Base of the app's settings screen. The subclass adds its preferences from a resource in onCreate
 * and reads the stored values back in onPause.
 */
public class RSLPreferences extends PreferenceActivity
{
}
