package com.raltavel.RSL;

import android.graphics.Typeface;

/**
 * Shared font specs.
 */
public class Fonts
{
	/** Body text, as in the tutorial's text boxes. */
	public static final FontSpec normal = new TextStyle(Typeface.SANS_SERIF, Typeface.NORMAL, 12);
}
