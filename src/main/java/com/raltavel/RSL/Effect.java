package com.raltavel.RSL;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.raltavel.base.Prototype;

/**
 * A short-lived visual effect kept in an ObjectPool.
 */
public interface Effect extends Prototype
{
	void draw(Canvas canvas, Paint paint);

	/**
	 * Advances the effect by one frame; false once it has finished.
	 */
	boolean update();
}
