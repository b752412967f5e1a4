/*
 * Animated view that steps through the gem bitmaps and draws the first bitmap of the current gem
 * centred. Its alpha comes from the static counter through Interpolator.
 */
package com.raltavel.gembusterLite;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.raltavel.RSL.Interpolator;
import com.raltavel.RSL.RSLAnimationView;

public class LiteImageView extends RSLAnimationView
{
	public static int gemFrameIndex = 0;
	
	public static final int MAX_COUNTER = 25;
	
	public static int counter = MAX_COUNTER;
	
	public LiteImageView(Context context)
	{
		super(context);
	}
	
	public LiteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
	
	@Override
	public boolean update()
	{
		return true;
		
	}
	
	@Override
	public void paint(Canvas canvas, Paint paint) 
	{
		counter++;
		
		// counter starts at MAX_COUNTER, so the first paint makes it 26, resets it to 0 and moves
		// gemFrameIndex from 0 to 1. Each gem then stays for 26 paints (counter 0 to 25), and the
		// index wraps to 0 after the last gem row.
		if (counter > MAX_COUNTER)
		{
			counter = 0;
			gemFrameIndex++;
			if (gemFrameIndex == GameAssets.gemBitmaps.length)
				gemFrameIndex = 0;
		}
         
        
        // Capped at 255, the top of Paint's alpha range.
        paint.setAlpha(Math.min(255, Interpolator.interpolate(counter, 0, MAX_COUNTER, 500, 0)));
        canvas.drawBitmap(GameAssets.gemBitmaps[gemFrameIndex][0],
        (getWidth() - GameAssets.gemBitmaps[gemFrameIndex][0].getWidth())/2,
        (getHeight() - GameAssets.gemBitmaps[gemFrameIndex][0].getHeight())/2,
        paint);
    }

}
