package com.raltavel.RSL;

import java.util.HashMap;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * Bitmaps by name, handed to Html.fromHtml so that an img tag's src picks the bitmap of that name.
 * Each image is shown at the bitmap's own size. An unknown src gives null, which Html shows as
 * its placeholder.
 */
public class ImageMap extends HashMap<String, Bitmap> implements Html.ImageGetter
{
	@Override
	public Drawable getDrawable(String source)
	{
		Bitmap bitmap = get(source);
		if (bitmap == null)
			return null;

		Drawable drawable = new BitmapDrawable(bitmap);
		drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		return drawable;
	}
}
