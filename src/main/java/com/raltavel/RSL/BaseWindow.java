package com.raltavel.RSL;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

/**
 * Base class for every screen the app switches between. Hooks do nothing or return false, so
 * subclasses override only what they need. The dispatch methods hold RSLMainApp.lock, so a handler
 * never runs while other code holds that lock.
 */
public class BaseWindow
{
	private Paint paint;

	private PathEffect pathEffect;

	/**
	 * Volatile so isSuspended can read the flag without taking the lock.
	 */
	protected volatile boolean suspended = false;

	private float strokeWidth;

	private Path path = null;

	private static final float TOUCH_TOLERANCE = 4;

	private float lastX;

	private float lastY;

	/**
	 * Arrow pointing right: tip at x=12, barbs at y=-4 and y=4, and the base notched in to x=4.
	 */
	private static Path createArrowPath()
	{
		Path path = new Path();
		path.moveTo(4, 0);
		path.lineTo(0, -4);
		path.lineTo(12, 0);
		path.lineTo(0, 4);
		return path;
	}

	protected int windowType;
	public BaseWindow()
	{
		// -1 means no window type was given.
		this(-1);
	}
	public BaseWindow(int windowType)
	{
		this.windowType = windowType;
	}
	private void initPaint()
	{
		// path stays null until this runs, so startPath and extendPath must not be called before
		// it.
		path = new Path();
		paint = new Paint();
		paint.setColor(Color.RED);
	}

	private void startPath(float x, float y)
	{
		path.reset();
		path.moveTo(x, y);
		lastX = x;
		lastY = y;
	}

	/**
	 * Moves under 4 px on both axes are dropped. Each kept move curves to the midpoint, using the
	 * last point as control. For example, last (10,10) and new (16,11) give dx=6, ending the curve
	 * at (13,10.5).
	 */
	private void extendPath(float x, float y)
	{
		float dx = Math.abs(x - lastX);
		float dy = Math.abs(y - lastY);
		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE)
		{
			path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
			lastX = x;
			lastY = y;
		}
	}

	private void finishPath()
	{
		// Ends at the last accepted point, so a final move under the tolerance is not drawn.
		path.lineTo(lastX, lastY);
	}

	/**
	 * @param width
	 * @param height
	 */
	public void onSurfaceChanged(int width, int height)
	{

	}

	/**
	 * Renders the window content.
	 * 
	 * @param canvas
	 * @param paint
	 */
	public void drawContent(Canvas canvas, Paint paint)
	{

	}

	/**
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 * @return
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data)
	{
		return false;
	}

	/**
	 * Passes events back through <code>onKeyEvent()</code>
	 * 
	 * @param event
	 * @return
	 */
	public boolean dispatchKeyEvent(int source, int keyCode, KeyEvent event)
	{
		synchronized (RSLMainApp.lock)
		{
			return onKeyEvent(source, keyCode, event);
		}
	}

	/**
	 * @param keyCode
	 * @param event
	 * @return
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return false;
	}

	public boolean onCreateMenu(Menu menu)
	{
		return false;
	}

	public boolean dispatchTouchEvent(MotionEvent event)
	{
		synchronized (RSLMainApp.lock)
		{
			return onTouchEvent(event);
		}
	}
	/**
	 * Called when an accelerometer event has occured.
	 * 
	 * @param x
	 * @param y
	 * @param z
	 */
	public void onAccelerate(float x, float y, float z)
	{

	}

	public void onOrientationChanged(float x, float y, float z)
	{

	}

	/**
	 * Draws the window content.
	 * 
	 * @param canvas
	 * @param paint
	 */
	public void drawOverlay(Canvas canvas, Paint paint)
	{
		drawContent(canvas, paint);
	}

	/**
	 * When the method returns true it tells {@link RSLMainApp} to do not apply
	 * fading effect when this window is activated.
	 * 
	 * @return
	 */
	public boolean skipsFade()
	{
		return false;
	}

	/**
	 * @param keyCode
	 * @param event
	 * @return
	 */
	public boolean onKeyEvent(int source, int keyCode, KeyEvent event)
	{
		return false;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return false;
	}

	public boolean onTouchEvent(MotionEvent event)
	{
		return false;
	}

	/**
	 * Passes back through <code>onKeyDown</code>.
	 * 
	 * @param keyCode
	 * @param event
	 * @return
	 */
	public boolean dispatchKeyDown(int keyCode, KeyEvent event)
	{
		synchronized (RSLMainApp.lock)
		{
			return onKeyDown(keyCode, event);
		}
	}

	/**
	 * Passes back through <code>onTouchRelease</code>.
	 * 
	 * @param event
	 * @return
	 */
	public boolean handleTouch(MotionEvent event)
	{
		synchronized (RSLMainApp.lock)
		{
			return onTouchRelease(event);
		}
	}

	/**
	 * Called before the window instance is suspended.
	 */
	public void onSuspend()
	{

	}

	/**
	 * Passes back through <code>onKeyUp</code>.
	 * 
	 */
	public boolean dispatchKeyUp(int keyCode, KeyEvent event)
	{
		synchronized (RSLMainApp.lock)
		{
			return onKeyUp(keyCode, event);
		}
	}

	/**
	 * @param event
	 * @return
	 */
	public boolean onTouchRelease(MotionEvent event)
	{
		return false;
	}

	/**
	 * Called when resuming a window instance that was previously in suspend
	 * state.
	 */
	public void onResume()
	{

	}

	/**
	 * @param event
	 */
	public void onTouchMove(MotionEvent event)
	{

	}

	public void onDrawGL(GL10 gl)
	{

	}

	/**
	 * Suspends this window.
	 */
	public void suspend()
	{
		synchronized (RSLMainApp.lock)
		{
			// onSuspend runs while the window still reports not suspended.
			onSuspend();
			suspended = true;
		}

	}

	/**
	 * Resumes this window from suspend.
	 */
	public void resume()
	{
		synchronized (RSLMainApp.lock)
		{
			// The flag is cleared first, so onResume already sees the window as active.
			suspended = false;
			onResume();
		}
	}

	public boolean isSuspended()
	{
		return suspended;
	}

	/**
	 * Called when this window is entered into.
	 */
	public void onEnter()
	{

	}

	/**
	 * Called when this window is exited from.
	 */
	public void onExit()
	{

	}

	public void onUpdate()
	{

	}

	public boolean isActive()
	{
		return true;
	}
	
	public int getSurfaceWidth()
	{
		// Needs RSLMainApp.app and its surfaceView to exist before any draw or size query.
		return RSLMainApp.app.surfaceView.getWidth();
	}
	
	public int getSurfaceHeight()
	{
		return RSLMainApp.app.surfaceView.getHeight();
	}
}
