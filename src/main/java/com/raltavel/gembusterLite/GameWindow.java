/*
 * Android window that turns player input into GameEngine commands and drives the engine. The key
 * and touch handlers map D-pad keys, taps and drags to queued directions or selects through
 * GameEngine.queueKey, each gated on gameState and the run state. isActive() runs
 * GameEngine.update() when ticking is allowed, and drawContent() draws through GameEngine.draw.
 * Both catch and log exceptions so a failure does not escape the window. Debug builds get extra
 * keys to freeze or step the tick and to change gems.
 */
package com.raltavel.gembusterLite;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.raltavel.RSL.QuestionAlert;
import com.raltavel.RSL.RSLMainApp;
import com.raltavel.RSL.DeviceInfo;
import com.raltavel.RSL.BaseWindow;
import com.raltavel.RSL.Interpolator;
import com.raltavel.RSL.Strings;
import com.raltavel.util.Log;

public final class GameWindow extends BaseWindow {
	
	/**
	 * With tickEnabled false, update runs only when tickRequested is set, once per request. This
	 * gives single stepping through the debug keys Q, W and E.
	 */
	boolean tickEnabled = true;
	boolean tickRequested = false;
	
	/**
	 * One shared Rect, reset for each cell test instead of allocating one per cell.
	 */
	protected static Rect hitRect = new Rect();
	
	@Override
	public void onEnter() {
		// Keeps the screen awake while the game window is shown; onExit clears the same flag.
		RSLMainApp.app.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onEnter();
	}
	
	@Override
	public void onExit() {
		RSLMainApp.app.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onExit();
	}

	// Detect key presses
	@Override
	public boolean onKeyDown (int keyCode, KeyEvent msg) {
 		switch(keyCode) {
 			case KeyEvent.KEYCODE_BACK:
 				// The engine is paused before the end-game question shows, so play does not go on
 				// behind the dialog.
 				GameEngine.pause();
				QuestionAlert.ask(new MenuAction(0), Strings.get(R.string.end_game_title), Strings.get(R.string.end_game_message));
 				return true;
 			case KeyEvent.KEYCODE_DPAD_UP:
 				// Each D-pad case acts only when gameState is not 2 (the touch handler treats 2 as
 				// waiting for a tap to resume) and the run state is 0, 1 or 2. Otherwise it breaks
 				// and returns false, so the system gets the key.
 				if ((GameEngine.gameState != 2) &&
 					((GameEngine.getRunState() == 1) || (GameEngine.getRunState() == 0) || (GameEngine.getRunState() == 2))) {
 					
 					// Move cursor up
 					GameEngine.queueKey(Gem.DIR_UP);
 					
 					return true;
 				}
 				break;
 			case KeyEvent.KEYCODE_DPAD_DOWN:
 				if ((GameEngine.gameState != 2) &&
 						((GameEngine.getRunState() == 1) || (GameEngine.getRunState() == 0) || (GameEngine.getRunState() == 2))) {
 					
 					// Move cursor down
 					GameEngine.queueKey(Gem.DIR_DOWN);
 					
 					return true;
 				}
 				break;
 			case KeyEvent.KEYCODE_DPAD_LEFT:
 				if ((GameEngine.gameState != 2) &&
 						((GameEngine.getRunState() == 1) || (GameEngine.getRunState() == 0) || (GameEngine.getRunState() == 2))) {
 					
 					// Move cursor left
 					GameEngine.queueKey(Gem.DIR_LEFT);
 					
 					return true;
 				}
 				break;
 			case KeyEvent.KEYCODE_DPAD_RIGHT:
 				if ((GameEngine.gameState != 2) &&
 					((GameEngine.getRunState() == 1) || (GameEngine.getRunState() == 0) || (GameEngine.getRunState() == 2))) {
 					
 					// Move cursor right
 					GameEngine.queueKey(Gem.DIR_RIGHT);
 					
 					return true;
 				}
 				break;
 			// Pressing center only starts the hold. The select is queued on key up, so holding the
 			// key can show a hint instead of a select.
 			case KeyEvent.KEYCODE_DPAD_CENTER:
 				if ((GameEngine.gameState != 2) &&
 					((GameEngine.getRunState() == 1) || (GameEngine.getRunState() == 0) || (GameEngine.getRunState() == 2))) {
 					
 					// Start holding select
 					GameEngine.selectHeld = true;
 					
 					return true;
 				}
 				break;
 		}
		
		return false;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		switch(keyCode) {
			case KeyEvent.KEYCODE_DPAD_CENTER:
				// No select is queued if a hint was shown during the press. In any state except
				// gameState 2, releasing the key clears selectHeld.
				if ((GameEngine.gameState != 2) &&
					((GameEngine.getRunState() == 1) || (GameEngine.getRunState() == 0) || (GameEngine.getRunState() == 2))) {
					
					// Queue a select unless a hint was shown
					if (!GameEngine.hintShown) GameEngine.queueKey(Gem.DIR_SELECT);
					// selectHeld is cleared whether or not a select was queued, so the next press
					// starts a new hold.
					GameEngine.selectHeld = false;
					
					return true;
				} else if (GameEngine.gameState != 2) {
					// Stop holding select
					GameEngine.selectHeld = false;
				}
				break;
		}
		
		// The keys below act only when DeviceInfo.isDebugBuild() is true.
		if (DeviceInfo.isDebugBuild()) {
			switch(keyCode) {
				case KeyEvent.KEYCODE_E:
					// E turns continuous ticking back on and drops any pending single step; Q
					// below freezes ticking; W asks for exactly one update.
					tickEnabled = true;
					tickRequested = false;
					break;
					
				case KeyEvent.KEYCODE_Q:
					tickEnabled = false;
					break;
					
				case KeyEvent.KEYCODE_W:
					tickRequested = true;
					break;
					
		 		case KeyEvent.KEYCODE_F:
		 			int minX = 0;
		 			int maxX = GameAssets.BOARD_COLS - 1;
		 			int minY = 0;
		 			int maxY = GameAssets.BOARD_ROWS - 1;
		 			int x = Interpolator.randomInt(minX, maxX);
		 			int y = Interpolator.randomInt(minY, maxY);
		 			if (GameEngine.gems[x][y] != null) {
		 				// Kind 4 gets the bomb overlay in Gem.createOverlay and starts its blink;
		 				// an empty cell is skipped.
		 				GameEngine.gems[x][y].setKind(4);
		 			}
		 			break;
		 			
		 		case KeyEvent.KEYCODE_L:
		 			int minX2 = 0;
		 			int maxX2 = GameAssets.BOARD_COLS - 1;
		 			int minY2 = 0;
		 			int maxY2 = GameAssets.BOARD_ROWS - 1;
		 			int x2 = Interpolator.randomInt(minX2, maxX2);
		 			int y2 = Interpolator.randomInt(minY2, maxY2);
		 			if (GameEngine.gems[x2][y2] != null) {
		 				// Kinds 0 to 3 each map to one overlayBitmaps entry in Gem.createOverlay.
		 				GameEngine.gems[x2][y2].setKind(Interpolator.randomInt(0, 3));
		 			}
		 			break;
		 			
				case KeyEvent.KEYCODE_G:
					GameEngine.reshuffleGems();
					break;
					
			}
		}
		
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While gameState is 2, every touch is consumed, but only lifting the finger resumes the
		// game.
		if (GameEngine.gameState == 2) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				GameEngine.resume();
			}
			return true;
		}
		
		// An open overlay takes every touch before the board sees it.
		if (GameEngine.overlay != null) {
			
			// Pass to overlay windows
			GameEngine.overlay.handleTouch(event);
			
			return true;
			
		} else if ((GameEngine.getRunState() == GameEngine.STATE_FADE) && (GameEngine.fadeOutAlpha == 255)) {
			
			// Once the fade-out is fully opaque, a tap returns to the title. Theme 1 is checked
			// first, so if both themes play only theme 1 is faded.
			if (RSLMainApp.themeManager.isPlaying(1)) {
				RSLMainApp.themeManager.fadeOut(1, 15);
			} else if (RSLMainApp.themeManager.isPlaying(2)) {
				RSLMainApp.themeManager.fadeOut(2, 15);
			}
			
			AssetLoader.liteDialogPending = true;
			
			GameEngine.clearOverlay();
			RSLMainApp.fadeToWindow(GemBuster.mTitleWindow, 15);
			
			return true;
			
		} else if (GameEngine.getRunState() == GameEngine.STATE_PLAY) {
			// Rounded to whole pixels for Rect.contains.
			int mx = Math.round(event.getX());
			int my = Math.round(event.getY());
			
			// Scans all BOARD_COLS * BOARD_ROWS cells, and the first cell that contains the point
			// handles the event.
			for (int x = 0; x < GameAssets.BOARD_COLS; ++x) {
				for (int y = 0; y < GameAssets.BOARD_ROWS; ++y) {
					int left = GridGeometry.cellLeft(x);
					int top = GridGeometry.cellTop(y);
					
					hitRect.set(left, top, left + GameLayout.CELL_SIZE, top + GameLayout.CELL_SIZE);
					
					if (hitRect.contains(mx, my)) {
						
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							// A tap cancels a selection in progress: the gem under the old cursor
							// goes back to its still frame before the cursor moves.
							if (GameEngine.selecting && GameEngine.gems[GameEngine.cursorX][GameEngine.cursorY] != null) {
								GameEngine.gems[GameEngine.cursorX][GameEngine.cursorY].resetAnimation();
								GameEngine.selecting = false;
							}
							
							GameEngine.cursorX = x;
							GameEngine.cursorY = y;
							// The cursor jumps to the tapped cell, then a select is queued there,
							// as if the center key were pressed on it.
							GameEngine.queueKey(Gem.DIR_SELECT);
							
							return true;
						}
						
						if (event.getAction() == MotionEvent.ACTION_MOVE) {
							// A drag queues one step toward the finger, but only along the
							// cursor's row or column. With the cursor at (3,4), entering (5,4)
							// queues DIR_RIGHT; entering (5,5) queues nothing but still consumes
							// the event.
							if ((x < GameEngine.cursorX) && y == GameEngine.cursorY) {
								GameEngine.queueKey(Gem.DIR_LEFT);
							} else if ((x > GameEngine.cursorX) && y == GameEngine.cursorY) {
								GameEngine.queueKey(Gem.DIR_RIGHT);
							} else if ((x == GameEngine.cursorX) && y < GameEngine.cursorY) {
								GameEngine.queueKey(Gem.DIR_UP);
							} else if ((x == GameEngine.cursorX) && y > GameEngine.cursorY) {
								GameEngine.queueKey(Gem.DIR_DOWN);
							}
							
							return true;
						}
					}
				}
			}
		}
		
		// Reached by touches outside every cell, by ACTION_UP on the board, and by any touch in
		// other run states.
		return false;
	}

	@Override
	public boolean isActive() {
		try {
	        if (tickEnabled || tickRequested) {
	        	// The request is cleared before update runs, so one W press gives one update even
	        	// if update throws.
	        	tickRequested = false;
	        	GameEngine.update();
	        }
		} catch (Exception e) {
			// The exception is only logged, and the method still returns true.
			Log.write(e);
		}
		
		return true;
	}
	
	@Override
	public void drawContent(Canvas canvas, Paint paint) {
		try {
			GameEngine.draw(canvas, paint);
		} catch (Exception e) {
			Log.write(e);
		}
	}
	
}
