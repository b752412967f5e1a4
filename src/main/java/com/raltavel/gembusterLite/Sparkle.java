/*
 * Animates a short sparkle near a gem. The static frames array must be filled before any Sparkle
 * is built, because the constructor copies frames[0]. init() points the sprite at one prototype's
 * frames and picks a position, alpha and start delay. update() then runs once per game frame, and
 * draw() paints the sprite at that alpha.
 */
package com.raltavel.gembusterLite;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.raltavel.RSL.Effect;
import com.raltavel.RSL.Interpolator;
import com.raltavel.RSL.Sprite;
import com.raltavel.base.Prototype;

public class Sparkle implements Effect
{
	public int posX;
	public int posY;
	public int alpha;
	public int delayFrames;

	public static final int PHASE_START = 0;
	public static final int PHASE_GROW = 1;
	public static final int PHASE_FADE = 2;
	public static final int PHASE_END = 3;
	
	public static Sprite[] frames;

	Sprite sprite;
	
	public Sparkle()
	{
		sprite = ((Sprite)frames[0].copy());
	}
    
	public void init( Gem gem, int spriteId )
	{
		sprite.setFrames(frames[spriteId].getFrames());
		sprite.originX = frames[spriteId].originX;
		sprite.originY = frames[spriteId].originY;
		sprite.looping = frames[spriteId].looping;
		sprite.frameWidth = frames[spriteId].getFrames()[0].getWidth();
		sprite.frameHeight = frames[spriteId].getFrames()[0].getHeight();

		// Gem positions are fixed-point, so they are divided by FIXED_POINT_SCALE to get pixels;
		// sprite 0 sits 16 pixels up and left of the gem, while other sprites get a random 0..32
		// offset.
		if( spriteId==0 )
		{
			posX = gem.posX/GameAssets.FIXED_POINT_SCALE-16;
			posY = gem.posY/GameAssets.FIXED_POINT_SCALE-16;
			
			alpha = Interpolator.randomInt(150,255);
		}
		else
		{
			this.posX = gem.posX/GameAssets.FIXED_POINT_SCALE+Interpolator.randomInt(0,32);
			this.posY = gem.posY/GameAssets.FIXED_POINT_SCALE+Interpolator.randomInt(0,32);

			alpha = Interpolator.randomInt(150,255);
		}
		
		// The random delay means sparkles set up on the same frame start animating at different
		// times.
		this.delayFrames = Interpolator.randomInt(0,5);
		sprite.setFrame(0);
		sprite.reset();
	}
	
	// draws without affecting paint's color
	@Override
 	public void draw( Canvas canvas, Paint paint )
	{
 		paint.setAlpha(alpha);
 		sprite.drawAt(canvas, posX, posY, paint);
 		// Alpha is put back to 255 so that later draws with the shared paint are opaque.
 		paint.setAlpha(255);
	}
	
	// Advances the effect by one game frame
	@Override
	public boolean update()
	{
		if( delayFrames > 0 )
			--delayFrames;
		else
		{
			// While the delay runs, the effect stays alive without advancing; it ends once
			// sprite.advance() returns false.
			if( !(sprite.advance()) )
				return false;
		}

		return true;
	}
	
	@Override
	public Prototype copy()
	{
		// The copy is a new Sparkle built from frames[0], not from this one's state; call init()
		// before using it.
		return (new Sparkle());
	}
	
}
