/*
 * One gem on the board: its color, special kind and overlay, sprite animation, and a fixed-point
 * position that moves toward the pixel spot of its grid cell. update() is meant to run once per
 * frame. It steps the position by the velocity and snaps at the target, advances the sprites and
 * plays sounds. It returns false when the gem should be dropped: a removed gem whose clear
 * animation has ended, or a falling gem that has gone below the board. remove(), startFall(),
 * setKind() and the play methods only set state that update() then carries out.
 */
package com.raltavel.gembusterLite;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.raltavel.util.RandomSource;

/**
 * Positions are in fixed point (pixels * FIXED_POINT_SCALE) and move toward the pixel position of
 * cell (gridX, gridY).
 */
public class Gem {
	
	// Input directions
	public static final int DIR_UP = 0;
	public static final int DIR_DOWN = 1;
	public static final int DIR_LEFT = 2;
	public static final int DIR_RIGHT = 3;
	public static final int DIR_SELECT = 4;
	
	// Animation frames
	public static final int[] PULSE_FRAMES = new int[] {0, 1, 1, 2, 2, 1, 1, 0};
	public static final int[] WOBBLE_FRAMES = new int[] {0, 1, 2, 1, 2, 1, 0};
	/**
	 * remove() plays this sequence once without looping; when it ends, update() reports the gem
	 * inactive.
	 */
	public static final int[] ALL_FRAMES = new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8};
	
	// Time of the last score sound
	public static int lastSoundTime = 0;
	
	/**
	 * Fixed-point units: 1 px equals FIXED_POINT_SCALE (1000) units.
	 */
	int posX, posY;
	public int kind;
	int color;
	int gridX, gridY;
	/**
	 * Units per update call, so 100 is 0.1 px per frame.
	 */
	int velocityX, velocityY;
	com.raltavel.RSL.Sprite sprite;
	com.raltavel.RSL.Sprite overlaySprite;
	boolean removed = false;
	boolean locked = false;
	int settleFrames = 0;
    /**
     * pauseFrames holds back downward movement only. fadeFrames counts update calls before the
     * sprite starts advancing.
     */
    int pauseFrames, fadeFrames;
    /**
     * Set by startFall and setPauseFrames. While moving down after the pause it adds acceleration,
     * and on landing it allows the landing sound.
     */
    boolean scorePending = false;
    /**
     * When true, update() ignores the grid target and drops the gem under gravity until it passes
     * the board bottom.
     */
    public boolean falling = false;
    public int soundId = -1;
    
    public boolean hasOverlay = false;
	
	public Gem(int c, int r) {
		velocityX = 0;
		velocityY = 100;
		
		color = RandomSource.nextInt(0, GameEngine.level);
		
		// Built on PULSE_FRAMES but stopped, so the gem shows a still frame until a play method
		// starts it.
		sprite = new com.raltavel.RSL.Sprite(GameAssets.gemBitmaps[color], PULSE_FRAMES, 1, false);
		sprite.stop();
		gridX = c;
		gridY = r;
		// Starts above the board using the mirrored row m = BOARD_ROWS - gridY - 1, at y =
		// -(cellTop(m) + m * 32) - 20. The bottom row (m = 0) starts at -cellTop(0) - 20; the top
		// row (m = 7) starts at -(cellTop(7) + 224) - 20, farther up.
		setPosition(GridGeometry.cellLeft(gridX), -(GridGeometry.cellTop(GameAssets.BOARD_ROWS - gridY - 1) + ((GameAssets.BOARD_ROWS - gridY - 1) * 32)) - 20);
	}
	
	public void setPosition(int x, int y) {
		// Takes pixels and scales them: setPosition(12, -20) stores 12000 and -20000.
		posX = x * GameAssets.FIXED_POINT_SCALE;
		posY = y * GameAssets.FIXED_POINT_SCALE;
	}
	
	public void setColor(int colorIdx) {
		this.color = colorIdx;
		// Only the frame bitmaps change; the current sequence and looping state stay.
		sprite.setFrames(GameAssets.gemBitmaps[color]);
	}
	
	public boolean update() {
		boolean active = true;
		
		int destX, destY;
		
		// The target is recomputed on every call, so changing gridX or gridY redirects a gem that is
		// already moving.
		destX = GridGeometry.cellLeft(gridX) * GameAssets.FIXED_POINT_SCALE;
		destY = GridGeometry.cellTop(gridY) * GameAssets.FIXED_POINT_SCALE;
		
		if (!falling) {
			// Update position
			if (velocityX != 0) {
				if (velocityX > 0) {
					posX += velocityX;
					if (posX >= destX) {
						velocityX = 0;
						posX = destX;
					}
				} else {
					posX += velocityX;
					if (posX <= destX) {
						velocityX = 0;
						posX = destX;
					}
				}
			}
			if (velocityY != 0) {
				if (velocityY > 0) {
					// A downward move first waits out pauseFrames; an upward move starts at once.
					if (pauseFrames > 0) {
						pauseFrames--;
					} else {
						posY += velocityY;
						if (posY >= destY) {
							velocityY = 0;
							posY = destY;
						}
					}
				} else {
					posY += velocityY;
					if (posY <= destY) {
						velocityY = 0;
						posY = destY;
					}
				}
			}
			
			if (hasOverlay && !removed && (overlaySprite != null)) overlaySprite.advance();
	        
			// Once both axes have stopped, the landing sound plays only if scorePending is set and
			// at least 30 introTimer units have passed since any gem's last sound. lastSoundTime
			// is static and shared, so gems landing together give one sound. Last sound at 100 and
			// landing at 120 means no sound, but scorePending is still cleared.
			if ((velocityX == 0) && (velocityY == 0)) {
	            settleFrames = 0;
	            // Play sound
	            if (scorePending && ((GameEngine.introTimer.elapsed() - lastSoundTime) >= 30)) {
	            	Assets.playSound(0, 10, 100);
	
	        		lastSoundTime = GameEngine.introTimer.elapsed();
	            }
	            scorePending = false;
	            pauseFrames = 0;
	        } else {
	        	// Gravity while dropping with a pending score: the speed grows by 1 px per frame
	        	// each frame, so 100, 1100, 2100 units.
	        	if ((pauseFrames <= 0) && (velocityY > 0) && scorePending) {
	        		velocityY += (1 * GameAssets.FIXED_POINT_SCALE);
	        	}
	        }
			
			// A removed gem becomes inactive only after fadeFrames runs out and sprite.advance() returns
			// false.
			if (removed) {
				if (fadeFrames > 0) {
					fadeFrames--;
					
		    		// Play warning
		    		if ((fadeFrames == 0) && (soundId >= 0)) {
		        		Assets.playSound(soundId, 0, 75, 175.0f, 10);
		    		}
				} else {
					// The sequence set by remove() does not loop, so advance() ends returning
					// false and the gem is reported inactive.
					if (!sprite.advance()) {
						// Remove sprite
						active = false;
					}
				}
			} else {

				// Same countdown and warning as the removed branch, but here the gem stays active
				// when its animation ends.
				if (fadeFrames > 0) {
					fadeFrames--;
					
		    		// Play warning
		    		if ((fadeFrames == 0) && (soundId >= 0)) {
		        		Assets.playSound(soundId, 0, 75, 175.0f, 10);
		    		}

				} else {
					if (!sprite.advance()) {
						fadeFrames = 0;
					}
				}
			}
		} else {
			// Falling
			posX += velocityX;
			posY += velocityY;
			
			// A falling gem is dropped once its pixel y is past the board's bottom edge; until
			// then its speed grows by 1 px per frame each frame.
			if (posY / GameAssets.FIXED_POINT_SCALE > GameLayout.boardBounds.bottom) {
				active = false;
			} else {
				velocityY += (1 * GameAssets.FIXED_POINT_SCALE);
			}
		}
		
		return active;
	}
	
	public void draw(Canvas canvas, Paint paint) {
		// Integer division truncates toward zero, so -20500 draws at -20.
		int drawX = posX / GameAssets.FIXED_POINT_SCALE;
		int drawY = posY / GameAssets.FIXED_POINT_SCALE;
		
		sprite.drawAt(canvas, drawX, drawY, paint);
		
		if (hasOverlay && !isClearing() && (overlaySprite != null)) {
			// The overlay is centered on a point 16 px right of and below the gem's draw corner.
			// It is hidden once the gem is clearing.
			overlaySprite.drawAt(canvas, drawX + 16 - (overlaySprite.frameWidth / 2),
			                    drawY + 16 - (overlaySprite.frameHeight / 2), paint);
		}
	}
	
	public void remove() {
		// Repeat calls do nothing. fadeFrames is zeroed so the next update() starts the one-shot
		// ALL_FRAMES clear animation at once.
		if (!removed) {
			sprite.looping = false;
			sprite.setSequence(Gem.ALL_FRAMES);
			sprite.reset();
			fadeFrames = 0;
			
			removed = true;
		}
	}
	
	public boolean isClearing() {
		return removed;
	}
	
	/**
	 * Sets the pause and a downward speed and marks a pending score; it does not set falling, so
	 * the gem still moves toward its grid cell.
	 */
	public void startFall(int sound, int pause) {
		pauseFrames = pause;
		velocityY = 100;
		scorePending = true;
	}
	
	public void setPauseFrames(int frames) {
	    pauseFrames = frames;
	    scorePending = true;
	}
	
	public void setKind(int kind) {
		// The overlay sprite is built before kind and hasOverlay are set, then the gem blinks.
		createOverlay(kind);
		this.kind = kind;
		hasOverlay = true;
		playBlink();
	}
	
	public boolean isMoving() {
		// A gem counts as moving during its pause even with both velocities at 0.
		return ((pauseFrames > 0) || (velocityX != 0) || (velocityY != 0));
	}
	
	public void playWobble() {
		sprite.setSequence(Gem.WOBBLE_FRAMES);
		sprite.looping = false;
		sprite.reset();
	}
	
	public void playLoop() {
		sprite.setSequence(Gem.PULSE_FRAMES);
		sprite.looping = true;
		sprite.reset();
	}
	
	public void resetAnimation() {
		if (!removed) {
			// A gem being removed is left alone, so its clear animation is not cut short.
			sprite.setFrame(0);
			sprite.stop();
		}
	}
	
	public void playBlink() {
		sprite.setSequence(Gem.PULSE_FRAMES);
		sprite.looping = false;
		sprite.reset();
		// update() waits 3 calls before advancing through the one-shot pulse, and plays the
		// warning sound as this count hits 0.
		fadeFrames = 3;
	}
	
	
	/**
	 * Kind 2 uses overlayBitmaps[3] and kind 3 uses overlayBitmaps[2]. Any other value, including
	 * KIND_WILD, uses chameleonBitmaps.
	 */
	public void createOverlay(int kind) {

		// Kinds 0 to 3 get six-frame overlays from overlayBitmaps, with 2 and 3 swapped (kind 2
		// uses index 3); 4 and 5 get three-frame overlays.
		if (kind == 0) {
			overlaySprite = new com.raltavel.RSL.Sprite(GameAssets.overlayBitmaps[0], new int[] {0, 1, 2, 3, 4, 5}, 3, true);
		} else if (kind == 1) {
			overlaySprite = new com.raltavel.RSL.Sprite(GameAssets.overlayBitmaps[1], new int[] {0, 1, 2, 3, 4, 5}, 3, true);
		} else if (kind == 2) {
			overlaySprite = new com.raltavel.RSL.Sprite(GameAssets.overlayBitmaps[3], new int[] {0, 1, 2, 3, 4, 5}, 3, true);
		} else if (kind == 3) {
			overlaySprite = new com.raltavel.RSL.Sprite(GameAssets.overlayBitmaps[2], new int[] {0, 1, 2, 3, 4, 5}, 3, true);
		} else if (kind == 4) {
			overlaySprite = new com.raltavel.RSL.Sprite(GameAssets.bombBitmaps, new int[] {0, 1, 2}, 3, true);
		} else if (kind == 5) {
			overlaySprite = new com.raltavel.RSL.Sprite(GameAssets.assassinBitmaps, new int[] {0, 1, 2}, 3, true);
		} else {
			overlaySprite = new com.raltavel.RSL.Sprite(GameAssets.chameleonBitmaps, new int[] {0, 1, 2, 3, 4, 5, 6, 7}, 3, true);
		}
		
		overlaySprite.reset();
	}
	
	
	@Override
	public String toString() {
		// Text for logs: grid cell and color index.
		return "Gem at (" + gridX + ", " + gridY + ") Color " + color;
	}
	
	/**
	 * KIND_BURST (5) takes the assassin branch of createOverlay; KIND_WILD (6) takes the chameleon
	 * branch.
	 */
	public static final int KIND_BURST = 5;
	public static final int KIND_WILD = 6;
	
}
