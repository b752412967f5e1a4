package com.raltavel.RSL;

import android.app.Activity;

/**
 * Base of the app's small dialog activities. It adds no content, so a subclass can still request
 * window features after super.onCreate and then set its own layout.
 */
public class RSLDialog extends Activity
{
}
