package com.raltavel.RSL;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.raltavel.base.Prototype;

/**
 * An animation over a set of frame bitmaps. The frames are shown in the order of a sequence of
 * frame indices (null shows every frame in turn), each for ticksPerFrame ticks. A new sprite is
 * playing.
 */
public class Sprite implements Prototype
{
	private Bitmap[] frames;

	private int[] sequence;

	private int ticksPerFrame;

	/** Position in the sequence, and ticks spent on it. */
	private int index, tick;

	private boolean playing = true;

	public boolean looping;

	/** Point of the frame that drawAt places at its x, y. */
	public int originX, originY;

	public int frameWidth, frameHeight;

	public Sprite(Bitmap[] frames, int[] sequence, int ticksPerFrame, boolean loop)
	{
		this.frames = frames;
		this.sequence = sequence;
		this.ticksPerFrame = ticksPerFrame;
		looping = loop;
		frameWidth = frames[0].getWidth();
		frameHeight = frames[0].getHeight();
	}

	/**
	 * count frames of firstFrame's size side by side on sheet.
	 */
	public Sprite(Bitmap sheet, Rect firstFrame, int count, int[] sequence, int ticksPerFrame, boolean loop)
	{
		this(Interpolator.splitBitmap(sheet, firstFrame, count), sequence, ticksPerFrame, loop);
	}

	/**
	 * count frames of w x h side by side on sheet from x, y. The frames are copies, so the sheet
	 * may be recycled afterwards.
	 */
	public Sprite(Bitmap sheet, int w, int h, int x, int y, int count, int[] sequence, int ticksPerFrame, boolean loop)
	{
		this(sheet, new Rect(x, y, x + w, y + h), count, sequence, ticksPerFrame, loop);
		for (int i = 0; i < count; i++)
		{
			// a frame covering the whole sheet is the sheet itself
			if (frames[i] == sheet)
				frames[i] = sheet.copy(sheet.getConfig(), false);
		}
	}

	/**
	 * count frames side by side filling sheet; params may give the sequence (int[]), the ticks per
	 * frame (Integer) and looping (Boolean), in that order. Defaults: every frame, 1 tick, looping.
	 */
	public static Sprite create(Bitmap sheet, int count, Object[] params)
	{
		return new Sprite(sheet, new Rect(0, 0, sheet.getWidth() / count, sheet.getHeight()), count,
				params.length > 0 ? (int[]) params[0] : null,
				params.length > 1 ? (Integer) params[1] : 1,
				params.length < 3 || (Boolean) params[2]);
	}

	/**
	 * A sprite of its own on the same frame bitmaps, playing from the start.
	 */
	@Override
	public Prototype copy()
	{
		final Sprite sprite = new Sprite(frames, sequence, ticksPerFrame, looping);
		sprite.originX = originX;
		sprite.originY = originY;
		return sprite;
	}

	public Bitmap[] getFrames()
	{
		return frames;
	}

	public void setFrames(Bitmap[] frames)
	{
		this.frames = frames;
	}

	public void setSequence(int[] sequence)
	{
		this.sequence = sequence;
	}

	/**
	 * Moves to the given position of the sequence.
	 */
	public void setFrame(int position)
	{
		index = position;
		tick = 0;
	}

	/**
	 * Plays from the start of the sequence.
	 */
	public void reset()
	{
		setFrame(0);
		playing = true;
	}

	public void stop()
	{
		playing = false;
	}

	/**
	 * One tick of the animation. False when it is not playing, which is once a run that does not
	 * loop has passed its last frame.
	 */
	public boolean advance()
	{
		if (!playing)
			return false;
		if (++tick >= ticksPerFrame)
		{
			tick = 0;
			if (++index >= length())
			{
				if (!looping)
				{
					index = length() - 1;
					playing = false;
					return false;
				}
				index = 0;
			}
		}
		return true;
	}

	private int length()
	{
		return sequence == null ? frames.length : sequence.length;
	}

	/**
	 * Draws the current frame with its origin at x, y.
	 */
	public void drawAt(Canvas canvas, int x, int y, Paint paint)
	{
		canvas.drawBitmap(frames[sequence == null ? index : sequence[index]], x - originX, y - originY, paint);
	}

	/**
	 * Draws the current frame centred across x and, by anchor, centred on (0), below (4) or above
	 * (8) y.
	 */
	public void draw(Canvas canvas, int x, int y, int anchor, Paint paint)
	{
		drawAt(canvas, x - frameWidth / 2, DrawUtils.anchorY(anchor, y, y, frameHeight), paint);
	}
}
