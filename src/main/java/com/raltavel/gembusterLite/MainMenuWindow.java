/*
 * Runs the game's two-stage start menu and a paged score table. Five main items and then five sub
 * items slide in from off screen and slide out again. Choosing one of each fades the labels to 0
 * and hands over to the game window, which onExit starts with both choices. isActive runs once per
 * frame and advances the slide, pulse and page-fade animations. The touch and key handlers only
 * change the state it reads, and drawContent paints from that state. onEnter lays out the rows and
 * resets everything, and layoutRects must have assigned the static menu and arrow rects before
 * drawing or touch use them.
 */
package com.raltavel.gembusterLite;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.raltavel.RSL.OKAlert;
import com.raltavel.RSL.PromotionWindow;
import com.raltavel.RSL.QuestionAlert;
import com.raltavel.RSL.QuitGameDialog;
import com.raltavel.RSL.RSLMainApp;
import com.raltavel.RSL.FontSpec;
import com.raltavel.RSL.DeviceInfo;
import com.raltavel.RSL.Dialogs;
import com.raltavel.RSL.BaseWindow;
import com.raltavel.RSL.DrawUtils;
import com.raltavel.RSL.RSLSettings;
import com.raltavel.RSL.Interpolator;
import com.raltavel.RSL.Strings;
import com.raltavel.util.Log;

public final class MainMenuWindow extends BaseWindow
{
	public final static int PAGE_MAIN = 0;
	public final static int PAGE_SUB = 1;
	/**
	 * Either PAGE_MAIN or PAGE_SUB, and it decides which item arrays the animation, drawing and
	 * hit testing use.
	 */
	public int page;
	/**
	 * Each is -1 until a choice is made on its page. isActive launches the game only once both are
	 * 0 or more.
	 */
	public int selectedMainItem, selectedSubItem;
	
	/**
	 * The highlighted row index, shared by both pages and kept in 0..MAX_SLOT by the select
	 * methods.
	 */
	public int selectedIndex;
	public boolean pulseUp;
	public int pulseAlpha;
	public int fadeAlpha;
	public int pageIndex;
	/**
	 * True once every item of the current page has reached SETTLED_X on entry. Selection and the
	 * hint pulse wait for it.
	 */
	public boolean settled;
	/**
	 * True while the current page's items slide in, and false while the unchosen ones slide out.
	 */
	public boolean entering;
	public boolean animationDone;
	public boolean launchStarted;
	/**
	 * The off-screen x the items start from and return to, set to minus the border bitmap's width
	 * in onEnter and on back.
	 */
	public int hiddenX;
	public final static int SETTLED_X = 12;
	
	public final static int MAX_SLOT = 4;
	public final static int ROW_OFFSET_Y = -14;
	public final static int ITEM_SLOTS = MAX_SLOT+1;
	
	/**
	 * These four are static, so every instance shares the page-scroll timer, direction and overlay
	 * alpha.
	 */
	static int slideCooldown = 0;
	static int textOffsetY = 0;
	static int slideDirection = 0;
	static int overlayAlpha = 255;
	
	public String[] mainLabels = new String[] {
		RSLMainApp.app.getString(R.string.main_menu_first),
		RSLMainApp.app.getString(R.string.main_menu_second),
		RSLMainApp.app.getString(R.string.main_menu_tutorial),
		RSLMainApp.app.getString(R.string.main_menu_preferences),
		RSLMainApp.app.getString(R.string.main_menu_promotion)
	};
	public String[] subLabels = new String[] {
		RSLMainApp.app.getString(R.string.sub_menu_first),
		RSLMainApp.app.getString(R.string.sub_menu_second),
		RSLMainApp.app.getString(R.string.sub_menu_third),
		RSLMainApp.app.getString(R.string.sub_menu_fourth),
		RSLMainApp.app.getString(R.string.sub_menu_fifth),
	};
	/**
	 * The hit rects follow the item positions. isActive resets them every frame, so touches land
	 * where the items are drawn.
	 */
	public Rect[] mainHitRects = new Rect[ITEM_SLOTS];
	public Rect[] subHitRects = new Rect[ITEM_SLOTS];
	public GridPoint[] mainItemPos = new GridPoint[ITEM_SLOTS];
	public GridPoint[] subItemPos = new GridPoint[ITEM_SLOTS];
	
	/**
	 * Indexed by score slot 0..3. showPendingAlerts reports each flagged slot once, showing the
	 * rank plus 1, and then clears the flag.
	 */
	public int[] pendingRanks = new int[] { 100, 100, 100, 100 };
	public boolean[] pendingAlerts = new boolean[] { false, false, false, false };

	/**
	 * Both stay 0 until onEnter computes the five row heights.
	 */
	public int[] mainRowY = new int[] { 0,0,0,0,0 };
	public int[] subRowY  = new int[] { 0,0,0,0,0 };
	
	// the size of the menu area
	static Rect menuArea;
	// The rects of the arrow hit areas
	static Rect prevArrowRect, nextArrowRect;
	
	public final static int ZERO_INDEX = 0; 
	public final static int SCORE_SLOT_0 = ZERO_INDEX+0;
	public final static int SCORE_SLOT_1 = ZERO_INDEX+1;
	public final static int SCORE_SLOT_2 = ZERO_INDEX+2;
	public final static int SCORE_SLOT_3 = ZERO_INDEX+3;

	public final static int SCROLL_STEP = 45;
	public final static int ROW_1 = 1;
	public final static int ROW_2 = 2;
	public final static int ROW_3 = 3;
	public final static int ROW_4 = 4;

	public final static int COL_0 = 0;
	public final static int COL_1 = 1;
	public final static int COL_2 = 2;
	public final static int COL_3 = 3;
	public final static int COL_4 = 4;
	
	public int pageCount = 4;

	public final static String[] pageTitles = new String[] {
		Strings.get(R.string.timed_score_title),
		Strings.get(R.string.timed_chain_title),
		Strings.get(R.string.untimed_score_title),
		Strings.get(R.string.untimed_chain_title)
	};

	/**
	 * These positions use hiddenX 0 and all-zero rows; onEnter replaces them with the laid-out
	 * ones.
	 */
	public MainMenuWindow() {
		textPaint.setColor(Color.WHITE);
		textPaint.setTypeface(GameAssets.gameFont);
		textPaint.setSubpixelText(true);
		textPaint.setAntiAlias(true);
		
		for (int x = 0; x < mainItemPos.length; x ++) {
			mainItemPos[x] = new GridPoint(hiddenX, mainRowY[x]);
		}
		for (int x = 0; x < subItemPos.length; x ++) {
			subItemPos[x] = new GridPoint(hiddenX, subRowY[x]);
		}
	}

	@Override
	public boolean isActive() {
		// Leaving never sets settled, so slideItems keeps running every frame until a page has
		// fully entered.
		if (!settled)
			slideItems();

		// pulse the hint text
		{
			// The hint only pulses while the page is settled, rising and falling by 15 between 0
			// and 255. While items move, the else branch fades it to 0 and keeps it there.
			if (pulseUp && settled) {
				pulseAlpha = Math.min(pulseAlpha+15, 255);
				if (pulseAlpha == 255) {
					pulseUp = false;
				}
			} else {
				pulseAlpha = Math.max(pulseAlpha-15, 0);
				if (pulseAlpha == 0 && settled) {
					pulseUp = true;
				}
			}
		}

		// The hit rects are moved to the current positions each frame so that touches and the
		// clipped drawing follow the sliding items.
		for (int x = 0; x < mainHitRects.length; x ++) {
			mainHitRects[x].set(mainItemPos[x].x, mainItemPos[x].y, mainItemPos[x].x + GameAssets.borderBitmap.getWidth(), mainItemPos[x].y + GameAssets.borderBitmap.getHeight());
		}
		for (int x = 0; x < subHitRects.length; x ++) {
			subHitRects[x].set(subItemPos[x].x, subItemPos[x].y, subItemPos[x].x + GameAssets.borderBitmap.getWidth(), subItemPos[x].y + GameAssets.borderBitmap.getHeight());
		}

		// if the menu has been activated (i.e. a destination chosen), fade out, and launch
		// the next window after that ends
		if (selectedMainItem >= 0 && selectedSubItem >= 0 && fadeAlpha == 0 && !launchStarted)
		{
			launchStarted = true;
			RSLMainApp.fadeToWindow(GemBuster.mGameWindow, 15);
			RSLMainApp.themeManager.fadeOut(0, 15);
			return false;
		}
		else
		{
			GameAssets.prevArrowSprite.advance();
			GameAssets.nextArrowSprite.advance();
			
			{
				textOffsetY = 0;
			}

			// fade the overlay (if it is present)
			{
				// The alpha depends on how far slideCooldown is from 10. A scroll that sets the
				// cooldown to 20 fades the table out over ten frames and back in over ten.
				overlayAlpha = Interpolator.interpolate(Math.abs(slideCooldown - 10), 0, 10, 0, 255);
				final int backup = slideCooldown;
				slideCooldown = Math.max(0, slideCooldown-1);
				// swap in the new data once it is hidden to prevent a flicker
				if (backup > 10 && slideCooldown <= 10) {
					pageIndex += slideDirection;
					slideDirection = 0;
				}
			}

			// The menu is still fully active
			return true;
		}
	}

	/**
	 * Moves the current page's items one frame closer to their target, 45 pixels per call, clamped
	 * at the target. Items are staggered: a later item only moves once the one before it has
	 * covered half the bitmap's width. For example, with a width of 100, hiddenX is -100 and the
	 * threshold is -50. Frame 1 moves item 0 to -55 and stops there. Frame 2 moves it to -10,
	 * which passes, so item 1 moves to -55. animationDone stays true only if no item moved during
	 * the call.
	 */
	public void slideItems() {
		animationDone = true;

		if (page == PAGE_MAIN)
		{
			if (entering)
			{
				for (int x = 0; x < mainItemPos.length; x ++)
				{
					if (mainItemPos[x].x != SETTLED_X) {
						animationDone = false;
						mainItemPos[x].x = Math.min(mainItemPos[x].x+SCROLL_STEP, SETTLED_X);
					}

					if (mainItemPos[x].x >= hiddenX + (GameAssets.borderBitmap.getWidth()/2))
						continue;
					break;
				}

				settled = animationDone;
			}
			else
			{
				// Leaving walks from the last item up and skips the chosen one, so that item stays
				// in place while the others slide back off screen with the same half-width
				// stagger.
				for (int x = mainItemPos.length-1; x >= 0; x --)
				{
					if (x == selectedMainItem)
						continue;

					if (mainItemPos[x].x != hiddenX) {
						animationDone = false;
						mainItemPos[x].x = Math.max(mainItemPos[x].x-SCROLL_STEP, hiddenX);
					}

					if (mainItemPos[x].x <= SETTLED_X - (GameAssets.borderBitmap.getWidth()/2))
						continue;
					break;
				}
				
				// Once the items are gone, the labels fade in steps of 15, taking 17 frames from
				// 255. The switch to the sub page waits until there is no overlay. startTutorial
				// sets one, so the tutorial path stays on the main page and isActive launches the
				// game once fadeAlpha reaches 0.
				if (animationDone) {
					if (fadeAlpha != 0) {
						fadeAlpha = Math.max(fadeAlpha-15, 0);
					} else if (GameEngine.overlay == null) {
						page = PAGE_SUB;
						selectedIndex = 0;
						settled = false;
						entering = true;
						animationDone = false;
						fadeAlpha = 255;
					}
				}
			}
		}
		else
		{
			// Sub-page entry works like main-page entry. Here, when leaving finishes, only
			// fadeAlpha falls to 0, and isActive takes it from there.
			if (entering)
			{
				for (int x = 0; x < subItemPos.length; x ++)
				{
					if (subItemPos[x].x != SETTLED_X) {
						animationDone = false;
						subItemPos[x].x = Math.min(subItemPos[x].x+SCROLL_STEP, SETTLED_X);
					}

					if (subItemPos[x].x >= hiddenX + (GameAssets.borderBitmap.getWidth()/2))
						continue;
					break;
				}

				settled = animationDone;
			}
			else
			{
				for (int x = subItemPos.length-1; x >= 0; x --)
				{
					if (x == selectedSubItem)
						continue;

					if (subItemPos[x].x != hiddenX) {
						animationDone = false;
						subItemPos[x].x = Math.max(subItemPos[x].x-SCROLL_STEP, hiddenX);
					}

					if (subItemPos[x].x <= SETTLED_X - (GameAssets.borderBitmap.getWidth()/2))
						continue;
					break;
				}
				
				if (animationDone && fadeAlpha != 0) {
					fadeAlpha = Math.max(fadeAlpha-15, 0);
				}
			}
		}
	}
	
	/**
	 * Only moves when settled and stays within 0..MAX_SLOT. The page check gives the same bound on
	 * both pages.
	 */
	public void selectNextItem() {
		if (settled)
		{
			if ((page == PAGE_MAIN && selectedIndex < MAX_SLOT) || (page == PAGE_SUB && selectedIndex < MAX_SLOT)) {
				selectedIndex ++;
				Assets.playSound(0);
			}
		}
	}

	public void selectPreviousItem() {
		if (settled)
		{
			if ((page == PAGE_MAIN && selectedIndex > ZERO_INDEX) || (page == PAGE_SUB && selectedIndex > ZERO_INDEX)) {
				selectedIndex --;
				Assets.playSound(0);
			}
		}
	}

	/**
	 * Sends a synthetic ACTION_UP one pixel inside the highlighted item's rect. Because that point
	 * matches selectedIndex, handleTouch treats it as a second tap and activates the item.
	 */
	public void activateSelected() {
		if (page == PAGE_MAIN) {
			handleTouch(mainHitRects[selectedIndex].left+1, mainHitRects[selectedIndex].top+1, MotionEvent.ACTION_UP);
		} else {
			handleTouch(subHitRects[selectedIndex].left+1, subHitRects[selectedIndex].top+1, MotionEvent.ACTION_UP);
		}
	}

	/**
	 * Both menus get the fixed choice 2. Because the overlay is set, onExit passes 0 as the main
	 * item instead.
	 */
	public void startTutorial() {
		RSLSettings.quitPrompt = false;
		GameEngine.overlay = new TutorialScreen();
		selectedMainItem = 2;
		selectedSubItem = 2;
		settled = false;
		entering = false;
		Assets.playSound(2, 0, 40);
	}

	/**
	 * Finds the first hit rect containing the point. An ACTION_UP on the item that is already
	 * highlighted activates it, but only when settled. Any other hit on a settled page just moves
	 * the highlight there, so the first tap selects and a second tap confirms.
	 */
	public void handleTouch(int tx, int ty, int action) {
		int len;
		int result = -1;
		if (page == PAGE_MAIN)
		{
			len = mainHitRects.length;
			for (int x = 0; x < len; x ++) {
				if (mainHitRects[x].contains(tx, ty)) {
					result = x;
					break;
				}
			}
		}
		else
		{
			len = subHitRects.length;
			for (int x = 0; x < len; x ++) {
				if (subHitRects[x].contains(tx, ty)) {
					result = x;
					break;
				}
			}
		}

		if (result >= 0)
		{
			if (result == selectedIndex && action == MotionEvent.ACTION_UP)
			{
				// only accept the selection if the menu is settled
				if (settled)
				{
					if (page == PAGE_MAIN) {
						// Main items 3 and 4 open separate activities and item 2 starts the
						// tutorial. None of these sets selectedMainItem from result, so only items
						// 0 and 1 lead on to the sub page this way.
						if (result == 3) {
							RSLMainApp.app.startActivity(new Intent(RSLMainApp.app, Preferences.class));
						} else if (result == 4) {
							RSLMainApp.app.startActivity(new Intent(RSLMainApp.app, PromotionWindow.class));
						} else if (result == 2) {
							startTutorial();
						} else {
							// check if we need to prompt first
							if (RSLSettings.quitPrompt) {
								QuestionAlert.ask(new MenuAction(1), Strings.get(Dialogs.Questions.title), Strings.get(Dialogs.Questions.message));
								RSLSettings.quitPrompt = false;
							} else {
								// Clearing the overlay lets slideItems switch to the sub page
								// after the fade, and lets onExit pass this choice on.
								GameEngine.overlay = null;
								selectedMainItem = result;
								settled = false;
								entering = false;
								Assets.playSound(2, 0, 40);
							}
						}
					} else {
						// Choosing on the sub page starts the slide out. Once fadeAlpha reaches 0,
						// isActive starts the launch.
						selectedSubItem = result;
						settled = false;
						entering = false;
						Assets.playSound(2, 0, 40);
					}
				}
			}
			else if (settled)
			{
				if (selectedIndex != result) {
					selectedIndex = result;
					Assets.playSound(0);
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean processed = true;
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				// On the main page, back opens the quit dialog. On the sub page it resets to the
				// main page, unless the launch has already begun.
				if (page == PAGE_MAIN) {
					RSLMainApp.app.startActivityForResult(new Intent(RSLMainApp.app, QuitGameDialog.class), 0);
				} else if (!launchStarted) {
					// This repeats onEnter's reset so the main items slide in again from off
					// screen. The existing rects are kept and moved by isActive.
					hiddenX = -GameAssets.borderBitmap.getWidth();
					for (int x = 0; x < mainItemPos.length; x ++) {
						mainItemPos[x] = new GridPoint(hiddenX, mainRowY[x]);
					}
					for (int x = 0; x < subItemPos.length; x ++) {
						subItemPos[x] = new GridPoint(hiddenX, subRowY[x]);
					}
					
					page = PAGE_MAIN;
					selectedIndex = 0;
					pulseAlpha = 0;
					pulseUp = true;
					fadeAlpha = 255;
					settled = false;
					entering = true;
					pageIndex = 0;
					slideDirection = 0;
					animationDone = false;
					selectedMainItem = -1;
					selectedSubItem = -1;
					launchStarted = false;
				}
				break;
			
			case KeyEvent.KEYCODE_DPAD_LEFT:
			{
				// A page scroll only starts when the target page exists and no earlier scroll is
				// still running. isActive applies the direction halfway through the 20-frame
				// cooldown.
				final int pageIndexOfs = pageIndex - 1;
				if (pageIndexOfs >= 0 && slideCooldown == 0)
				{
					slideCooldown = 20;
					slideDirection = -1;
					Assets.playSound(3, 75);
				}
				break;
			}

			case KeyEvent.KEYCODE_DPAD_RIGHT:
			{
				final int pageIndexOfs = pageIndex + 1;
				if (pageIndexOfs < pageRows.length && slideCooldown == 0)
				{
					slideCooldown = 20;
					slideDirection = 1;
					Assets.playSound(3, 75);
				}
				break;
			}

			default:
				processed = false;
				break;
		}
		return processed;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		boolean processed = true;

		// Up, down and centre act on key release, while back and the page scrolls act on key
		// press.
		if (keyCode == KeyEvent.KEYCODE_DPAD_UP)
		{
			selectPreviousItem();
		}
		else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
		{
			selectNextItem();
		}
		else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
		{
			activateSelected();
		}

		else
		{
			// In debug builds, T sends a score request. The key is still reported as unprocessed.
			if (DeviceInfo.isDebugBuild())
			{
				switch (keyCode)
				{
					case KeyEvent.KEYCODE_T:
						Log.write("Requesting all scores ("+GameAssets.subscriberId+")");
						new ScoreSubmitRequest().execute();
						break;

					default:
						break;
				}
			}
			processed = false;
		}

		return processed;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int tx = Math.round(event.getX());
		final int ty = Math.round(event.getY());
		final int action = event.getAction();
		// Taps on the arrow rects scroll the table, with the same bounds and cooldown as the left
		// and right keys. Everything else goes to the item hit test, and every touch is reported
		// as handled.
		if (action == MotionEvent.ACTION_UP && prevArrowRect.contains(tx, ty) && pageIndex - 1 >= 0 && slideCooldown == 0)
		{
			slideCooldown = 20;
			slideDirection = -1;
			Assets.playSound(3, 75);
		}
		else if (action == MotionEvent.ACTION_UP && nextArrowRect.contains(tx, ty) && pageIndex + 1 < pageRows.length && slideCooldown == 0)
		{
			slideCooldown = 20;
			slideDirection = 1;
			Assets.playSound(3, 75);
		}
		else
		{
			handleTouch(tx, ty, action);
		}
		return true;
	}
	
	/**
	 * These are static and shared. drawContent changes their size and alpha on each draw, and
	 * drawOverlay also sets the alpha.
	 */
	public static TextPaint textPaint = new TextPaint();
	public static Rect textBounds = new Rect();
	public static final String leftFooter = RSLMainApp.app.getString(R.string.main_menu_hint);
	public static final String rightFooter = RSLMainApp.app.getString(R.string.mode_menu_hint);
	
	@Override
	public void drawContent(Canvas canvas, Paint paint) {
		// Clears to black first, then draws the background. The title and subtitle sit to the
		// right of the item column, which starts at SETTLED_X plus the border width plus
		// SETTLED_X.
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.BLACK);
		canvas.drawRect(0, 0, getSurfaceWidth(), getSurfaceHeight(), paint);
		
		canvas.drawBitmap(GameAssets.menuBackgroundBitmap, 0, 0, paint);

		paint.setTypeface(GameAssets.gameFont);
		paint.setAlpha(255);
		paint.setTextSize(40);
		paint.setAntiAlias(true);
		DrawUtils.drawText(canvas, RSLMainApp.app.getString(R.string.menu_title), Color.WHITE, Color.BLACK, SETTLED_X + GameAssets.borderBitmap.getWidth() + SETTLED_X, 0, RSLMainApp.SCREEN_WIDTH, RSLMainApp.SCREEN_HEIGHT, 4, paint);
		// Built from the title's font metrics plus 10 and passed negated to place the lite
		// subtitle relative to the title.
		final int titleUp = (int)(paint.ascent() + paint.descent() - 10);

		// show the subtitle if we are playing the lite version
		{
			final int xPos = SETTLED_X + GameAssets.borderBitmap.getWidth() + SETTLED_X;
			if (RSLMainApp.app.isLiteVersion())
			{
				paint.setTextSize(28);
				DrawUtils.drawText(canvas, RSLMainApp.app.getString(R.string.lite_subtitle), Color.WHITE, Color.BLACK, xPos, 0, RSLMainApp.SCREEN_WIDTH, RSLMainApp.SCREEN_HEIGHT, 4, 0, -titleUp, paint);
			}
		}
		
		if (page == PAGE_MAIN) {
			paint.setAlpha(fadeAlpha);
			textPaint.setTypeface(GameAssets.gameFont);
			textPaint.setAlpha(fadeAlpha);
			textPaint.setTextSize(24);
			for (int x = 0; x < mainLabels.length; x ++) {
				canvas.save();
				// Clipping to the item's hit rect keeps each label inside its sliding bitmap. The
				// highlighted item uses the border bitmap and the rest use the banner.
				canvas.clipRect(mainHitRects[x]);
				final Bitmap bmp = (x == selectedIndex) ? GameAssets.borderBitmap : GameAssets.bannerBitmap;
				canvas.drawBitmap(bmp, mainItemPos[x].x, mainItemPos[x].y, paint);
				textPaint.getTextBounds(mainLabels[x], 0, mainLabels[x].length(), textBounds);
				// Centres the label in the border bitmap's size using the measured text bounds,
				// raised by 1 pixel.
				canvas.drawText(mainLabels[x], mainItemPos[x].x + (GameAssets.borderBitmap.getWidth()/2 - textBounds.width()/2), mainItemPos[x].y + (GameAssets.borderBitmap.getHeight()/2 + textBounds.height()/2) - 1, textPaint);
				canvas.restore();
			}
			textPaint.setTextSize(16);
			paint.setAlpha(255);
			textPaint.setAlpha(pulseAlpha);
			textPaint.getTextBounds(leftFooter, 0, leftFooter.length(), textBounds);
			// The hint sits 5 pixels above the first item's row at the settled column centre,
			// faded by pulseAlpha.
			canvas.drawText(leftFooter, SETTLED_X + GameAssets.borderBitmap.getWidth()/2 - textBounds.width()/2, mainItemPos[0].y - 5, textPaint);
		} else {
			paint.setAlpha(fadeAlpha);
			textPaint.setTypeface(GameAssets.gameFont);
			textPaint.setAlpha(fadeAlpha);
			textPaint.setTextSize(24);
			for (int x = 0; x < subLabels.length; x ++) {
				canvas.save();
				canvas.clipRect(subHitRects[x]);
				final Bitmap bmp = (x == selectedIndex) ? GameAssets.borderBitmap : GameAssets.bannerBitmap;
				canvas.drawBitmap(bmp, subItemPos[x].x, subItemPos[x].y, paint);
				textPaint.getTextBounds(subLabels[x], 0, subLabels[x].length(), textBounds);
				canvas.drawText(subLabels[x], subItemPos[x].x + (GameAssets.borderBitmap.getWidth()/2 - textBounds.width()/2), subItemPos[x].y + (GameAssets.borderBitmap.getHeight()/2 + textBounds.height()/2) - 1, textPaint);
				canvas.restore();
			}
			textPaint.setTextSize(16);
			paint.setAlpha(255);
			textPaint.setAlpha(pulseAlpha);
			textPaint.getTextBounds(rightFooter, 0, rightFooter.length(), textBounds);
			// Uses mainItemPos for the height, which matches the sub page because onEnter copies
			// the main row heights to subRowY.
			canvas.drawText(rightFooter, SETTLED_X + GameAssets.borderBitmap.getWidth()/2 - textBounds.width()/2, mainItemPos[0].y - 5, textPaint);
		}

		// if the pages menu can be scrolled in either direction, show the arrows
		if (pageIndex > 0) {
			DrawUtils.drawImage(canvas, GameAssets.prevArrowSprite, prevArrowRect.left, prevArrowRect.top, prevArrowRect.right, prevArrowRect.bottom, 0, 0, 0, paint);
		}
		if (pageIndex < pageRows.length - 1) {
			DrawUtils.drawImage(canvas, GameAssets.nextArrowSprite, nextArrowRect.left, nextArrowRect.top, nextArrowRect.right, nextArrowRect.bottom, 0, 0, 0, paint);
		}

		drawOverlay(canvas);
		
		// The lite dialog is shown on the first draw after the flag is set, and the flag is then
		// cleared so it shows once.
		if (AssetLoader.liteDialogPending && RSLMainApp.app.isLiteVersion()) {
			RSLMainApp.app.showLiteDialog();
			AssetLoader.liteDialogPending = false;
		}
	}

	public void drawOverlay(Canvas canvas) {
		textPaint.setAlpha(overlayAlpha);
		// Draws the ten rows of the current score page into menuArea at overlayAlpha, shifted up
		// by 3, and then restores full alpha for other text.
		DrawUtils.drawLines(canvas, pageRows[pageIndex], itemStyles, textColors, bgColors, menuArea, 8, 0, textOffsetY-3, textPaint);
		textPaint.setAlpha(255);
	}

	@Override
	public void onExit()
	{
		// A pending overlay, as set by startTutorial, makes the main choice 0 whatever
		// selectedMainItem holds.
		GameEngine.newGame(GameEngine.overlay == null ? selectedMainItem : 0, selectedSubItem);
	}
	
	@Override
	public void onEnter() {
		// Lays out bounds and the score table before the slide state is reset below.
		// buildPageTable fills the table only the first time.
		GameLayout.layoutBounds = new Rect(0, 0, RSLMainApp.SCREEN_WIDTH, RSLMainApp.SCREEN_HEIGHT);
		buildPageTable();
		
		// show any pending alerts now
		showPendingAlerts();

		if (!RSLMainApp.themeManager.isPlaying(0)) {
			RSLMainApp.themeManager.play(0, true);
		}
		
		// show any pending alerts now
		showPendingAlerts();
		
		hiddenX = -GameAssets.borderBitmap.getWidth();

		// Five rows centred on the screen's middle, one border height plus 4 apart, all shifted by
		// ROW_OFFSET_Y. For example, with a height of 480 and a bitmap height of 60, the rows are
		// at 98, 162, 226, 290 and 354.
		mainRowY[0] = RSLMainApp.SCREEN_HEIGHT/2 - GameAssets.borderBitmap.getHeight()*2-8              + ROW_OFFSET_Y;
		mainRowY[1] = RSLMainApp.SCREEN_HEIGHT/2 - GameAssets.borderBitmap.getHeight()-4                + ROW_OFFSET_Y;
		mainRowY[2] = RSLMainApp.SCREEN_HEIGHT/2                                                        + ROW_OFFSET_Y;
		mainRowY[3] = RSLMainApp.SCREEN_HEIGHT/2 + GameAssets.borderBitmap.getHeight()+4                + ROW_OFFSET_Y;
		mainRowY[4] = RSLMainApp.SCREEN_HEIGHT/2 + GameAssets.borderBitmap.getHeight()*2 + 8            + ROW_OFFSET_Y;

		subRowY[0] = mainRowY[0];
		subRowY[1] = mainRowY[1];
		subRowY[2] = mainRowY[2];
		subRowY[3] = mainRowY[3];
		subRowY[4] = mainRowY[4];

		// Every item starts at hiddenX, so the slide-in runs from off screen. Fresh rects are
		// built here because isActive only moves existing ones.
		for (int x = 0; x < mainItemPos.length; x ++) {
			mainItemPos[x] = new GridPoint(hiddenX, mainRowY[x]);
		}
		for (int x = 0; x < subItemPos.length; x ++) {
			subItemPos[x] = new GridPoint(hiddenX, subRowY[x]);
		}

		for (int x = 0; x < mainHitRects.length; x ++) {
			mainHitRects[x] = new Rect(mainItemPos[x].x, mainItemPos[x].y, mainItemPos[x].x + GameAssets.borderBitmap.getWidth(), mainItemPos[x].y + GameAssets.borderBitmap.getHeight());
		}
		for (int x = 0; x < subHitRects.length; x ++) {
			subHitRects[x] = new Rect(subItemPos[x].x, subItemPos[x].y, subItemPos[x].x + GameAssets.borderBitmap.getWidth(), subItemPos[x].y + GameAssets.borderBitmap.getHeight());
		}

		page = PAGE_MAIN;
		selectedIndex = 0;
		pulseAlpha = 0;
		pulseUp = true;
		fadeAlpha = 255;
		settled = false;
		entering = true;
		pageIndex = 0;
		slideDirection = 0;
		animationDone = false;
		selectedMainItem = -1;
		selectedSubItem = -1;
		launchStarted = false;
	}

	public void showPendingAlerts() {
		// Alerts only show while this menu is current, or while the game window is current with
		// gameState 3.
		if (RSLMainApp.currentWindow == this || (RSLMainApp.currentWindow == GemBuster.mGameWindow && GameEngine.gameState == 3))
		{
			for (int x = 0; x < pendingAlerts.length; x ++)
			{
				if (pendingAlerts[x]) {
					final String msg = Strings.get(R.string.high_score_alert_message, ""+(pendingRanks[x]+1), pageTitles[x]);
					OKAlert.show(Strings.get(R.string.high_score_alert_title), msg);
					pendingAlerts[x] = false;
				}
			}
		}
	}

	/**
	 * textColors, bgColors and itemStyles each give one entry per table row, and textColors.length
	 * sets the row count of ten.
	 */
	private static int[] textColors = new int[] {
		Color.WHITE,
		Color.WHITE,
		Color.WHITE,
		Color.WHITE,
		Color.WHITE,
		Color.WHITE,
		Color.WHITE,
		Color.WHITE,
		Color.WHITE,
		Color.WHITE
	};
	
	private static int[] bgColors = new int[] {
		Color.BLACK,
		Color.BLACK,
		Color.BLACK,
		Color.BLACK,
		Color.BLACK,
		Color.BLACK,
		Color.BLACK,
		Color.BLACK,
		Color.BLACK,
		Color.BLACK
	};

	private String[][] pageRows;
	protected static final String emptyScoreText = Strings.get(R.string.no_score);
	
	private static FontSpec[] itemStyles = new FontSpec[] {
		GameLayout.smallFont,
		GameLayout.smallFont,
		GameLayout.smallFont,
		GameLayout.smallFont,
		GameLayout.smallFont,
		GameLayout.smallFont,
		GameLayout.smallFont,
		GameLayout.smallFont,
		GameLayout.smallFont,
		GameLayout.smallFont
	};

	/**
	 * The table rows are: 0 title, 1 blank, 2 to 6 the five score lines, 7 blank, 8 best score and
	 * 9 rank.
	 */
	private static int firstScoreColumn = 2;
	private static int lastScoreColumn = firstScoreColumn + MAX_SLOT;
	private static int scoreRow = lastScoreColumn + 2;
	private static int rankRow = scoreRow + 1;

	/**
	 * Maps slots 0..3 to the stored timed and untimed best score and chain. Any other slot gives
	 * 0, the same mapping as getBestScore.
	 */
	public static int getRecordScore(int slot) {
		int result = 0;
		switch (slot)
		{
		case SCORE_SLOT_0:
			result = GameSettings.timedHighScore;
			break;
		case SCORE_SLOT_1:
			result = GameSettings.timedBestChain;
			break;
		case SCORE_SLOT_2:
			result = GameSettings.untimedHighScore;
			break;
		case SCORE_SLOT_3:
			result = GameSettings.untimedBestChains;
			break;
		default:
			break;
		}
		return result;
	}

	public static int getBestScore(int index)
	{
		switch (index)
		{
		case SCORE_SLOT_0:
			return GameSettings.timedHighScore;
			
		case SCORE_SLOT_1:
			return GameSettings.timedBestChain;
			
		case SCORE_SLOT_2:
			return GameSettings.untimedHighScore;
			
		case SCORE_SLOT_3:
			return GameSettings.untimedBestChains;
			
		default: return 0;
		}
	}

	/**
	 * Builds each of the pageCount pages once, with placeholder score lines numbered 1 to 5, the
	 * stored best or emptyScoreText when it is 0 or less, and the unknown-rank text. Later calls
	 * keep the existing table.
	 */
	public void buildPageTable() {
		if (pageRows == null) {
			pageRows = new String[pageCount][];
			for (int x = 0; x < pageRows.length; x ++) {
				pageRows[x] = new String[textColors.length];
				pageRows[x][0] = pageTitles[x];
				pageRows[x][1] = "";
				for (int y = firstScoreColumn; y <= lastScoreColumn; y ++) {
					pageRows[x][y] = Strings.get(R.string.score_row_empty, ""+(y-firstScoreColumn+1));
				}
				pageRows[x][7] = "";
				int record = getBestScore(x);
				String bestStr = (record > 0) ? ""+record : emptyScoreText;
				pageRows[x][scoreRow] = Strings.get(R.string.best_score_format, bestStr);
				pageRows[x][rankRow] = Strings.get(R.string.rank_unknown);
			}
		}
	}
	
	/**
	 * Writes score line index, where 0 is row 2 and 4 is row 6, shown with the number index plus
	 * 1. The table is built first if needed.
	 */
	public void setScoreCell(int page, int index, String name, int score) {
		if (pageRows == null) {
			buildPageTable();
		}

		final int row = firstScoreColumn+index;
		final String s = Strings.get(R.string.score_row_format, (""+(index+1)), (""+name), (""+score));
		pageRows[page][row] = s;
	}

	public void setBestScoreText(int page, int score) {
		if (pageRows == null) {
			buildPageTable();
		}

		// score is the value displayed here; 0 or less shows emptyScoreText.
		String bestStr = (score > 0) ? ""+score : emptyScoreText;
		pageRows[page][scoreRow] = Strings.get(R.string.best_score_format, bestStr);
	}

	public void setRankText(int page, int rank, int scoreCount) {
		if (pageRows == null) {
			buildPageTable();
		}

		// A negative rank shows the unknown-rank text; otherwise the rank is shown 1-based.
		if (rank >= 0)
		{
			final int displayRank = rank+1;
			// Ranks past 100 are capped in the text. For example, rank 149 becomes 150 and shows
			// ">100".
			String rankStr = (displayRank > 100) ? ">100" : ""+displayRank;
			pageRows[page][rankRow] = Strings.get(R.string.rank_format, rankStr, ""+scoreCount);
		}
		else
		{
			pageRows[page][rankRow] = Strings.get(R.string.rank_unknown);
		}
	}
	
	/**
	 * menuArea and the two arrow rects are only assigned here, so this has to run before
	 * drawOverlay or onTouchEvent use them. The area spans from the right of the item column to a
	 * SETTLED_X margin, ending 20 pixels above the bottom. Each arrow's touch area is its sprite
	 * frame grown by 10 pixels on every side, placed 145 pixels below the top at the area's left
	 * or right edge.
	 */
	public void layoutRects() {
		menuArea = new Rect(SETTLED_X + GameAssets.borderBitmap.getWidth() + SETTLED_X, 0, RSLMainApp.SCREEN_WIDTH - SETTLED_X, RSLMainApp.SCREEN_HEIGHT - 20);
		// left
		prevArrowRect = Interpolator.rect(menuArea.left + 0, menuArea.top + 155 - 10, GameAssets.prevArrowSprite.frameWidth+10*2, GameAssets.prevArrowSprite.frameHeight+10*2);
		// right
		nextArrowRect = Interpolator.rect(menuArea.right - 0 - GameAssets.nextArrowSprite.frameWidth - 10*2, menuArea.top + 155 - 10, GameAssets.nextArrowSprite.frameWidth+10*2, GameAssets.nextArrowSprite.frameHeight+10*2);
	}
}
