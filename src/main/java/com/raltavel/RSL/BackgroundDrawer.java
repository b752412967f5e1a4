package com.raltavel.RSL;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Fills and bitmap pieces for backgrounds.
 */
public class BackgroundDrawer
{
	private static final Rect dst = new Rect();

	public static void fillRect(Canvas canvas, Paint paint, int x, int y, int w, int h)
	{
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	/**
	 * Draws the src part of bitmap unscaled with its corner at x, y; an empty src draws nothing.
	 */
	public static void drawRegion(Canvas canvas, Paint paint, int x, int y, Bitmap bitmap, Rect src)
	{
		if (src.width() > 0 && src.height() > 0)
		{
			dst.set(x, y, x + src.width(), y + src.height());
			canvas.drawBitmap(bitmap, src, dst, paint);
		}
	}
}
