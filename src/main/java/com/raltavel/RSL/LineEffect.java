package com.raltavel.RSL;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.raltavel.base.Prototype;

/**
 * A crackling beam between two points that fades out over its life: a wide glow under a thin core,
 * along a line bent at every spacing pixels by up to jitter pixels, bent anew each frame.
 */
public class LineEffect implements Effect
{
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Path path = new Path();

	private int life, age, x1, y1, x2, y2, spacing, jitter, glowWidth, glowColor, coreColor, glowAlpha, coreAlpha;

	private float coreWidth;

	public LineEffect()
	{
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
	}

	/**
	 * @param life frames until the beam is gone
	 */
	public void start(int life, int x1, int y1, int x2, int y2, int spacing, int jitter, int glowWidth, int glowColor, int coreColor, int glowAlpha, int coreAlpha, float coreWidth)
	{
		this.life = life;
		age = 0;
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
		this.spacing = spacing;
		this.jitter = jitter;
		this.glowWidth = glowWidth;
		this.glowColor = glowColor;
		this.coreColor = coreColor;
		this.glowAlpha = glowAlpha;
		this.coreAlpha = coreAlpha;
		this.coreWidth = coreWidth;
		bend();
	}

	private void bend()
	{
		final float length = (float) Math.hypot(x2 - x1, y2 - y1);
		final int steps = Math.max(1, (int) (length / spacing));
		path.reset();
		path.moveTo(x1, y1);
		for (int i = 1; i < steps; i++)
		{
			// off the line, across it
			final float off = Interpolator.randomInt(-jitter, jitter);
			path.lineTo(x1 + (x2 - x1) * i / (float) steps - off * (y2 - y1) / length,
					y1 + (y2 - y1) * i / (float) steps + off * (x2 - x1) / length);
		}
		path.lineTo(x2, y2);
	}

	@Override
	public boolean update()
	{
		bend();
		return ++age < life;
	}

	/**
	 * Draws with the effect's own paint; the given one is not used.
	 */
	@Override
	public void draw(Canvas canvas, Paint unused)
	{
		final int left = life - age;
		paint.setColor(glowColor);
		paint.setAlpha(glowAlpha * left / life);
		paint.setStrokeWidth(glowWidth);
		canvas.drawPath(path, paint);
		paint.setColor(coreColor);
		paint.setAlpha(coreAlpha * left / life);
		paint.setStrokeWidth(coreWidth);
		canvas.drawPath(path, paint);
	}

	@Override
	public Prototype copy()
	{
		return new LineEffect();
	}
}
