package com.raltavel.RSL;

import java.util.ArrayList;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * An animated drag hint: a fingertip that waits at the start, moves through the added points and
 * waits at the end, over and over. Style bits: 1 draws the trail behind the fingertip, 2 the
 * fingertip, 4 an arrowhead at the end of the drag.
 */
public class GesturePath
{
	/**
	 * Arrow pointing right: tip at x=12, barbs at y=-4 and y=4, and the base notched in to x=4.
	 */
	private static final Path arrow = new Path();
	static
	{
		arrow.moveTo(4, 0);
		arrow.lineTo(0, -4);
		arrow.lineTo(12, 0);
		arrow.lineTo(0, 4);
		arrow.close();
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Path trail = new Path();

	/** Each point: x, y and the frames taken to move to it. */
	private final ArrayList<int[]> points = new ArrayList<int[]>();

	private final int size;

	private int style, startDelay, endDelay, frame;

	/**
	 * @param size the fingertip's diameter
	 */
	public GesturePath(int x, int y, int size)
	{
		this.size = size;
		points.add(new int[] {x, y, 0});
	}

	public void setStyle(int style)
	{
		this.style = style;
	}

	public void setStartDelay(int frames)
	{
		startDelay = frames;
	}

	public void addPoint(int x, int y, int frames)
	{
		points.add(new int[] {x, y, frames});
	}

	public void setEndDelay(int frames)
	{
		endDelay = frames;
	}

	void restart()
	{
		frame = 0;
	}

	/**
	 * Advances the animation by a frame, starting over after the end delay.
	 */
	void update()
	{
		int length = startDelay + endDelay;
		for (int[] point : points)
			length += point[2];
		frame = (frame + 1) % length;
	}

	public void draw(Canvas canvas)
	{
		// follow the points for the frames spent moving so far
		int t = frame - startDelay;
		float x = points.get(0)[0], y = points.get(0)[1];
		trail.reset();
		trail.moveTo(x, y);
		for (int i = 1; i < points.size() && t > 0; i++)
		{
			final int[] from = points.get(i - 1), to = points.get(i);
			final float part = Math.min(t, to[2]) / (float) to[2];
			x = from[0] + (to[0] - from[0]) * part;
			y = from[1] + (to[1] - from[1]) * part;
			trail.lineTo(x, y);
			t -= to[2];
		}
		paint.setColor(Color.WHITE);
		if ((style & 1) != 0)
		{
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(4);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setAlpha(160);
			canvas.drawPath(trail, paint);
		}
		paint.setStyle(Paint.Style.FILL);
		if ((style & 4) != 0)
		{
			final int[] end = points.get(points.size() - 1), before = points.get(points.size() - 2);
			canvas.save();
			canvas.translate(end[0], end[1]);
			canvas.rotate((float) Math.toDegrees(Math.atan2(end[1] - before[1], end[0] - before[0])));
			canvas.translate(-12, 0);
			paint.setAlpha(255);
			canvas.drawPath(arrow, paint);
			canvas.restore();
		}
		if ((style & 2) != 0)
		{
			paint.setAlpha(128);
			canvas.drawCircle(x, y, size / 2f, paint);
		}
	}
}
