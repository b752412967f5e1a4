package com.raltavel.RSL;

import java.util.Random;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * Number, rectangle and bitmap helpers.
 */
public class Interpolator
{
	private static final Random random = new Random();

	/**
	 * A number from min to max, both included.
	 */
	public static int randomInt(int min, int max)
	{
		return min + random.nextInt(max - min + 1);
	}

	/**
	 * Maps v from inA..inB onto outA..outB; v is first held inside the input range, which may run
	 * either way. For example 5 of 0..25 onto 500..0 gives 400.
	 */
	public static int interpolate(int v, int inA, int inB, int outA, int outB)
	{
		v = clamp(Math.min(inA, inB), v, Math.max(inA, inB));
		return outA + (v - inA) * (outB - outA) / (inB - inA);
	}

	/**
	 * Adds step to value and wraps the result into the range from a to b, b excluded (a and b in
	 * either order).
	 */
	public static int wrap(int value, int a, int b, int step)
	{
		final int lo = Math.min(a, b), hi = Math.max(a, b);
		int v = value + step;
		while (v < lo)
			v += hi - lo;
		while (v >= hi)
			v -= hi - lo;
		return v;
	}

	public static float wrap(float value, float a, float b, float step)
	{
		final float lo = Math.min(a, b), hi = Math.max(a, b);
		float v = value + step;
		while (v < lo)
			v += hi - lo;
		while (v >= hi)
			v -= hi - lo;
		return v;
	}

	public static int clamp(int min, int value, int max)
	{
		return Math.max(min, Math.min(value, max));
	}

	/**
	 * A new rect from a corner and a size.
	 */
	public static Rect rect(int x, int y, int w, int h)
	{
		return new Rect(x, y, x + w, y + h);
	}

	/**
	 * Cuts count frames of first's size from sheet, starting at first and stepping right by its
	 * width.
	 */
	public static Bitmap[] splitBitmap(Bitmap sheet, Rect first, int count)
	{
		final Bitmap[] frames = new Bitmap[count];
		for (int i = 0; i < count; i++)
			frames[i] = Bitmap.createBitmap(sheet, first.left + i * first.width(), first.top, first.width(), first.height());
		return frames;
	}
}
