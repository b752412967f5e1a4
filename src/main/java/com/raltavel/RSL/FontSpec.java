package com.raltavel.RSL;

import android.graphics.Paint;

/**
 * A text look, held as the paint that text in it is measured and drawn with.
 */
public class FontSpec
{
	public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
}
