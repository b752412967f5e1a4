package com.raltavel.RSL;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The view the windows draw on. Each frame it draws the current window and over it the black of a
 * running window fade.
 */
public class RSLSurfaceView extends View
{
	private final Paint paint = new Paint();

	private final Paint fadePaint = new Paint();

	public RSLSurfaceView(Context context)
	{
		super(context);
		fadePaint.setColor(Color.BLACK);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	/**
	 * Records the screen size and tells the windows.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		synchronized (RSLMainApp.lock)
		{
			RSLMainApp.SCREEN_WIDTH = w;
			RSLMainApp.SCREEN_HEIGHT = h;
			boolean currentTold = false;
			for (BaseWindow window : RSLMainApp.app.windowArray)
			{
				window.onSurfaceChanged(w, h);
				currentTold |= window == RSLMainApp.currentWindow;
			}
			if (!currentTold)
				RSLMainApp.currentWindow.onSurfaceChanged(w, h);
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		synchronized (RSLMainApp.lock)
		{
			RSLMainApp.currentWindow.drawOverlay(canvas, paint);
			if (RSLMainApp.fadeAlpha > 0)
			{
				fadePaint.setAlpha(RSLMainApp.fadeAlpha);
				canvas.drawRect(0, 0, getWidth(), getHeight(), fadePaint);
			}
		}
	}
}
