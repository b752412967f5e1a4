package com.raltavel.RSL;

import android.graphics.Typeface;

/**
 * A font spec of a typeface family, a Typeface style (NORMAL, BOLD, ...) and a text size.
 */
public class TextStyle extends FontSpec
{
	public TextStyle(Typeface family, int style, int size)
	{
		paint.setTypeface(Typeface.create(family, style));
		paint.setTextSize(size);
	}
}
