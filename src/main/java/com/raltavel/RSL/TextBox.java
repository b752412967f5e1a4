package com.raltavel.RSL;

import java.util.ArrayList;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Pair;

/**
 * A framed block of text wrapped to a width, with a point its step's pointer can be aimed at.
 */
public class TextBox
{
	/** Space between the frame and the text. */
	private static final int PADDING = 3;

	private static final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Paint paint;

	private final String[] lines;

	private final int align, lineHeight, width, height;

	private final RectF bounds = new RectF();

	/** Set by pointAt. */
	boolean aimed;

	int targetX, targetY;

	/**
	 * @param align lines to the left (0), centre (1) or right (2), as Paint.Align orders them
	 * @param wrapWidth the widest a line may be
	 * @param text the text and its paint, from Strings.get(Paint, String)
	 */
	public TextBox(int align, int wrapWidth, Pair<Paint, String> text)
	{
		this.align = align;
		paint = text.first;
		final ArrayList<String> wrapped = new ArrayList<String>();
		String line = "";
		for (String word : text.second.split(" "))
		{
			final String longer = line.length() == 0 ? word : line + " " + word;
			if (line.length() > 0 && paint.measureText(longer) > wrapWidth)
			{
				wrapped.add(line);
				line = word;
			}
			else
				line = longer;
		}
		wrapped.add(line);
		lines = wrapped.toArray(new String[wrapped.size()]);
		float widest = 0;
		for (String l : lines)
			widest = Math.max(widest, paint.measureText(l));
		lineHeight = (int) Math.ceil(paint.descent() - paint.ascent());
		width = (int) Math.ceil(widest) + PADDING * 2;
		height = lines.length * lineHeight + PADDING * 2;
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	/**
	 * Places a w x h box in area by anchor (0 centred, 4 top, 8 bottom; centred across), moved by
	 * dx, dy. A box taller than the area starts at the area's top.
	 */
	public void layout(Rect area, int w, int h, int anchor, int dx, int dy)
	{
		final int left = area.left + (area.width() - w) / 2 + dx;
		final int top = Math.max(area.top, DrawUtils.anchorY(anchor, area.top, area.bottom, h)) + dy;
		bounds.set(left, top, left + w, top + h);
	}

	/**
	 * Aims the step's pointer at x, y.
	 */
	public void pointAt(int x, int y)
	{
		aimed = true;
		targetX = x;
		targetY = y;
	}

	public void draw(Canvas canvas)
	{
		boxPaint.setStyle(Paint.Style.FILL);
		boxPaint.setColor(0xC0000000);
		canvas.drawRoundRect(bounds, 4, 4, boxPaint);
		boxPaint.setStyle(Paint.Style.STROKE);
		boxPaint.setColor(Color.WHITE);
		canvas.drawRoundRect(bounds, 4, 4, boxPaint);
		paint.setColor(Color.WHITE);
		for (int i = 0; i < lines.length; i++)
		{
			final float x = bounds.left + PADDING + align * (bounds.width() - PADDING * 2 - paint.measureText(lines[i])) / 2;
			canvas.drawText(lines[i], x, bounds.top + PADDING + i * lineHeight - paint.ascent(), paint);
		}
	}
}
