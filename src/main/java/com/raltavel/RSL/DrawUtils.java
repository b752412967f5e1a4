package com.raltavel.RSL;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Outlined text and images placed in a rect. Anchors: 0 centred, 4 top, 8 bottom, always centred
 * across.
 */
public class DrawUtils
{
	/**
	 * Top of something h high placed between top and bottom by anchor.
	 */
	static int anchorY(int anchor, int top, int bottom, int h)
	{
		return anchor == 4 ? top : anchor == 8 ? bottom - h : (top + bottom - h) / 2;
	}

	public static void drawText(Canvas canvas, String text, int fg, int outline, int l, int t, int r, int b, int anchor, Paint paint)
	{
		drawText(canvas, text, fg, outline, l, t, r, b, anchor, 0, 0, paint);
	}

	/**
	 * Draws text in the paint's size and typeface, placed in the rect by anchor and moved by dx, dy.
	 */
	public static void drawText(Canvas canvas, String text, int fg, int outline, int l, int t, int r, int b, int anchor, int dx, int dy, Paint paint)
	{
		final int y = anchorY(anchor, t, b, (int) (paint.descent() - paint.ascent())) + dy;
		drawOutlined(canvas, text, (l + r - paint.measureText(text)) / 2 + dx, y - paint.ascent(), fg, outline, paint);
	}

	/**
	 * Draws the sprite's current frame placed in the rect by anchor and moved by dx, dy.
	 */
	public static void drawImage(Canvas canvas, Sprite sprite, int l, int t, int r, int b, int anchor, int dx, int dy, Paint paint)
	{
		sprite.drawAt(canvas, (l + r - sprite.frameWidth) / 2 + dx, anchorY(anchor, t, b, sprite.frameHeight) + dy, paint);
	}

	/**
	 * Draws the lines one under another, each in its style's size and typeface and its colours; the
	 * block is placed in area by anchor and moved by dx, dy.
	 */
	public static void drawLines(Canvas canvas, String[] lines, FontSpec[] styles, int[] colors, int[] outline, Rect area, int anchor, int dx, int dy, Paint paint)
	{
		int height = 0;
		for (int i = 0; i < lines.length; i++)
			height += (int) (styles[i].paint.descent() - styles[i].paint.ascent());
		int y = anchorY(anchor, area.top, area.bottom, height) + dy;
		for (int i = 0; i < lines.length; i++)
		{
			paint.setTextSize(styles[i].paint.getTextSize());
			paint.setTypeface(styles[i].paint.getTypeface());
			drawOutlined(canvas, lines[i], area.centerX() - paint.measureText(lines[i]) / 2 + dx, y - paint.ascent(), colors[i], outline[i], paint);
			y += (int) (styles[i].paint.descent() - styles[i].paint.ascent());
		}
	}

	/**
	 * Strokes the text in the outline colour, then fills it in fg, keeping the paint's alpha.
	 */
	private static void drawOutlined(Canvas canvas, String text, float x, float y, int fg, int outline, Paint paint)
	{
		final int alpha = paint.getAlpha();
		final float strokeWidth = paint.getStrokeWidth();
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeWidth(2);
		paint.setColor(outline);
		paint.setAlpha(alpha * Color.alpha(outline) / 255);
		canvas.drawText(text, x, y, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(fg);
		paint.setAlpha(alpha * Color.alpha(fg) / 255);
		canvas.drawText(text, x, y, paint);
	}
}
