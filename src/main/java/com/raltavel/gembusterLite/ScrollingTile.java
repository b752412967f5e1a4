/*
 * Scrolls a bitmap horizontally inside a clipped rectangle so that it repeats across the edge. The
 * constructor turns an angle and speed into velocities. Each frame, scroll() moves srcRect and
 * works out the wrapped remainder in dstRect, and draw() then paints both pieces side by side.
 */
package com.raltavel.gembusterLite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.raltavel.RSL.BackgroundDrawer;
import com.raltavel.RSL.Interpolator;

public class ScrollingTile
{
	// scrolling area
	public Rect bounds;
	public Rect srcRect;
	public Rect dstRect;
	
	public Bitmap bitmap;
	
	public float velocityX;
	public float velocityY;

	public int offsetX;
	public int offsetY;
	
	public ScrollingTile( int angle, float speed, Bitmap bitmap, Rect bounds )
	{
		this.bitmap = bitmap;
		this.bounds = bounds;
		
		// Angle is in degrees; angle 0 with speed 2 gives velocityX 2, and angle 180 gives about
		// -2.
		velocityX = (float) Math.cos(Math.toRadians(angle))*speed;
		velocityY = (float) Math.sin(Math.toRadians(angle))*speed;
		
		srcRect = Interpolator.rect( 0, 0, this.bounds.width(), this.bounds.height() );
		dstRect = Interpolator.rect( 0, 0, this.bounds.width(), this.bounds.height() );
	}
	
	public void scroll()
	{
		if( velocityX>0 )
		{
			// srcRect is cut at the bitmap's right end, and dstRect holds the bitmap's first
			// offsetX columns to fill the gap; with a 400-wide bitmap, 300-wide bounds and offset
			// 250, srcRect is 250..400 and dstRect is 0..250, and the clip in draw trims the
			// extra.
			offsetX = Math.round(Interpolator.wrap(srcRect.left, 0.0f, bitmap.getWidth(), velocityX));
			srcRect.left = offsetX;
			srcRect.right = Math.min(bitmap.getWidth(), srcRect.left+bounds.width());
			
			dstRect.left = 0;
			dstRect.right = offsetX;
		}
		else if( velocityX<0 )
		{
			offsetX = Math.round(Interpolator.wrap(srcRect.right, 0.0f, bitmap.getWidth(), velocityX));
			srcRect.right = offsetX;
			// With a 400-wide bitmap, 300-wide bounds and srcRect.right 100, srcRect becomes
			// 0..100 and dstRect becomes 200..400.
			srcRect.left = Math.max(0, srcRect.right-bounds.width());

			// The wrapped remainder comes from the bitmap's right end and is drawn left of srcRect.
			dstRect.right = bitmap.getWidth();
			dstRect.left = bitmap.getWidth() - (bounds.width() - srcRect.width());
		}
	}
	
	public void draw( Canvas canvas, Paint pt )
	{
		canvas.save();
		// The clip keeps both pieces inside bounds; save and restore undo it afterwards.
		canvas.clipRect(bounds);
		
		// When scrolling left, the wrapped piece fills the left side, so srcRect is shifted right
		// by dstRect's width.
		BackgroundDrawer.drawRegion(canvas, pt, bounds.left + (velocityX<0 ? dstRect.width() : 0), bounds.top, bitmap, srcRect);
		if( velocityX>0 )
		{
			BackgroundDrawer.drawRegion(canvas, pt, bounds.left+srcRect.width(), bounds.top, bitmap, dstRect);
		}
		else if( velocityX<0 )
		{
			BackgroundDrawer.drawRegion(canvas, pt, bounds.left, bounds.top, bitmap, dstRect);
		}

		canvas.restore();
	}
}
