package com.raltavel.RSL;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.util.Pair;

/**
 * Reads the app's strings, bitmaps and dimensions.
 */
public class Strings
{
	public static String get(int id)
	{
		return RSLMainApp.app.getString(id);
	}

	/**
	 * The string with ^0, ^1, ... replaced by the arguments in order.
	 */
	public static String get(int id, String... args)
	{
		String text = get(id);
		for (int i = 0; i < args.length; i++)
			text = text.replace("^" + i, args[i]);
		return text;
	}

	/**
	 * The text together with the paint it is measured and drawn in, as a TextBox takes it.
	 */
	public static Pair<Paint, String> get(Paint paint, String text)
	{
		return new Pair<Paint, String>(paint, text);
	}

	/**
	 * Decodes a drawable at its pixel size, without density scaling.
	 */
	public static Bitmap loadBitmap(int id)
	{
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		return BitmapFactory.decodeResource(RSLMainApp.app.getResources(), id, options);
	}

	public static float getDimension(int id)
	{
		return RSLMainApp.app.getResources().getDimension(id);
	}
}
