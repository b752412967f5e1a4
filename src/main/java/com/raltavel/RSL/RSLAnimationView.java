package com.raltavel.RSL;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view that animates itself: each draw calls paint, and while update() answers true the view
 * draws again after one frame (about 30 a second).
 */
public abstract class RSLAnimationView extends View
{
	private static final int FRAME_MS = 33;

	private final Paint paint = new Paint();

	public RSLAnimationView(Context context)
	{
		super(context);
	}

	public RSLAnimationView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Steps the animation; false stops the redraws.
	 */
	public abstract boolean update();

	/**
	 * Draws the current frame. The paint is the view's own and keeps what the last call set.
	 */
	public abstract void paint(Canvas canvas, Paint paint);

	@Override
	protected void onDraw(Canvas canvas)
	{
		paint(canvas, paint);

		if (update())
			postInvalidateDelayed(FRAME_MS);
	}
}
