/*
 * Runs the gameplay tutorial as a StepSequence of fourteen text steps, built once by start() and
 * then driven through the sequence's listener callbacks. onStepEnter moves the engine cursor to a
 * step's scripted cell, or plants a special gem there. onStepTap performs that step's scripted
 * swap, shows a hint, or returns to the title window. onStepUpdate advances the sequence; the
 * board steps advance only once GameEngine.boardIdle is true again. Every scripted cell comes from
 * stepCoords, whose rows 0-2 are used by the first three board steps and rows 3-6 by the
 * special-gem index constants.
 */
package com.raltavel.gembusterLite;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.raltavel.RSL.Fonts;
import com.raltavel.RSL.GesturePath;
import com.raltavel.RSL.RSLMainApp;
import com.raltavel.RSL.SequenceStep;
import com.raltavel.RSL.Sprite;
import com.raltavel.RSL.StepSequence;
import com.raltavel.RSL.Strings;
import com.raltavel.RSL.TextBox;
import com.raltavel.util.RandomSource;

public class TutorialScreen implements StepSequence.Listener {
	
	/**
	 * Row numbers in stepCoords for the four special-gem steps. makeSpecialGem and swapGemAt index
	 * stepCoords with them, so each value must match the row holding that gem's cell, swap and
	 * kind.
	 */
	private static final int SLASHER_INDEX = 3;
	private static final int BOMB_INDEX = 4;
	private static final int ASSASSIN_INDEX = 5;
	private static final int CHAMELEON_INDEX = 6;


	/**
	 * Step ids, each the single payload value given to its SequenceStep. All three callbacks
	 * switch on event.getId() against these, and start() adds the steps in this numeric order.
	 */
	public static final int STEP_INTRO = 0;
	public static final int STEP_MATCH = 1;
	public static final int STEP_CHAIN = 2;
	public static final int STEP_ALT_INPUT = 3;
	public static final int STEP_SWAP_FAIL = 4;
	public static final int STEP_GOAL_COUNTERS = 5;
	public static final int STEP_TIMED_BAR = 6;
	public static final int STEP_SPECIAL_GEMS = 7;
	public static final int STEP_SLASHER = 8;
	public static final int STEP_BOMB = 9;
	public static final int STEP_ASSASSIN = 10;
	public static final int STEP_CHAMELEON = 11;
	public static final int STEP_HINT = 12;
	public static final int STEP_FINISH = 13;

	private static final int STATE_NONE = 0;
	private static final int STATE_SWAPPING = 1;
	private static final int STATE_MATCHED = 2;
	private static final int STATE_FALLING = 3;
	private static final int STATE_DONE = 4;
	
	private static final int DIR_UP = 0;
	private static final int DIR_DOWN = 1;
	private static final int DIR_LEFT = 2;
	
	/**
	 * Set by the first start() call so that the steps are only ever added once.
	 */
	private boolean started = false;
	private boolean ready = false;
	
	// Each entry: cell x, cell y, swap dx, swap dy, special gem type
    int[][] stepCoords = { 
			{5,5,-1,0,-1}, 
			{3,6,-1,0,-1},
			{4,3,0,-1,-1},
    
    		{4,3,0,1,0}, 
			{3,4,0,-1,4},
			{5,4,-1,0,5},
			{4,3,0,-1,6}
			};
	
	/**
	 * Owns the steps and calls back into this object as its listener.
	 */
	public StepSequence sequence;
	
	/**
	 * Creates the sequence with this object as its listener and seeds RandomSource with a fixed
	 * value. Both happen while holding RSLMainApp.lock, so they do not interleave with other code
	 * that holds the same lock.
	 */
	public TutorialScreen() {
		synchronized (RSLMainApp.lock) {
			sequence = new StepSequence(this);
			RandomSource.setSeed(2) ;
		}	
	}
	
	/**
	 * Builds every step, then prepares the cursor and play timer, and only then advances the
	 * sequence. Any later call does nothing.
	 */
	public void start() {
		
		if (!started)
		{
			started = true;

			// One arrow sprite is shared by all fourteen steps.
			Sprite arrowSprite = Sprite.create(GameAssets.arrowsBitmap, 1, new Object[0]);
			GesturePath gesture;
			
			// Strip from the screen origin to the left of the scroll bar and down to the top of
			// the board. Every text box except step 7's is laid out here, wrapped 6 pixels
			// narrower than the strip.
			Rect topRect = new Rect(0, 0, GameLayout.scrollBarBounds.left, GameLayout.boardBounds.top);
			
			//Step 1
			int wrapWidth = topRect.width() - 6;
			TextBox str1 = new TextBox(0, wrapWidth,
					Strings.get(Fonts.normal.paint, "The purpose of the game is to match 3 or more gems of the same type in a horizontal or vertical line."));			
			
			// Each box is laid out at its own measured width and height inside the target
			// rectangle.
			str1.layout(topRect, str1.getWidth(), str1.getHeight(), 0, 0, 0);
			
			sequence.addStep(new SequenceStep(arrowSprite, 
					str1, 
					new Object[] {STEP_INTRO}));	
			
			
			//Step 2
			TextBox str2 = new TextBox(0, wrapWidth,
					Strings.get(Fonts.normal.paint, "To make matches, swap two adjacent gems so that a group of three or more is formed. Do this by touching a gem and dragging it in the direction which would create a match."));
			str2.layout(topRect, str2.getWidth(), str2.getHeight(), 0, 0, 0);
			
			// Each gesture starts at the centre of the row's cell and adds a point at the
			// neighbour given by dx and dy. Row 0 is {5,5,-1,0}, so the path runs from the centre
			// of cell (5,5) to the centre of (4,5), which is 34 pixels to the left.
			gesture = new GesturePath(GridGeometry.cellCenterX(stepCoords[0][0]), GridGeometry.cellCenterY(stepCoords[0][1]), 30);
			gesture.setStyle(7);
			gesture.setStartDelay(3);
			gesture.addPoint(GridGeometry.cellCenterX(stepCoords[0][0]+stepCoords[0][2]), GridGeometry.cellCenterY(stepCoords[0][1]+stepCoords[0][3]), 7);
			gesture.setEndDelay(3);

						
			sequence.addStep(new SequenceStep( 
					arrowSprite,
					str2,
					gesture,
					new Object[] {STEP_MATCH}));
			
			//Step 3
			TextBox str3 = new TextBox(0, wrapWidth,
					Strings.get(Fonts.normal.paint, "When you make a match the affected gems will disappear and gems above it will fall down. If those falling gems also create a match, they will also be cleared. This is called a chain. Creating chains of these cascading gems will give you extra points."));
			str3.layout(topRect, str3.getWidth(), str3.getHeight(), 0, 0, 0);
			
			// Row 1 is {3,6,-1,0}: the drag goes from cell (3,6) to (2,6).
			gesture = new GesturePath(GridGeometry.cellCenterX(stepCoords[1][0]), GridGeometry.cellCenterY(stepCoords[1][1]), 30);
			gesture.setStyle(7);
			gesture.setStartDelay(3);
			gesture.addPoint(GridGeometry.cellCenterX(stepCoords[1][0]+stepCoords[1][2]), GridGeometry.cellCenterY(stepCoords[1][1]+stepCoords[1][3]), 7);
			gesture.setEndDelay(3);

						
			sequence.addStep(new SequenceStep(
					arrowSprite, 
					str3,
					gesture,
					new Object[] {STEP_CHAIN}));	
			
			//Step 4
			TextBox str4 = new TextBox(0, wrapWidth,
					Strings.get(Fonts.normal.paint, "As an alternative to using the touch screen, you can also create matches by moving the cursor with the d-pad or trackball, pressing it down to select a gem, then moving the cursor again with the d-pad or trackball in the direction you want to swap."));
			
			str4.layout(topRect, str4.getWidth(), str4.getHeight(), 0, 0, 0);			
			sequence.addStep(new SequenceStep(
					arrowSprite,
					str4,
					new Object[] {STEP_ALT_INPUT}));	

			//Step 5
			TextBox str5 = new TextBox(0, wrapWidth,
					Strings.get(Fonts.normal.paint, "If you attempt to swap a gem that doesn't make a match the gems will return to their original position."));
			str5.layout(topRect, str5.getWidth(), str5.getHeight(), 0, 0, 0);
			
			// Row 2 is {4,3,0,-1}: the drag goes up from cell (4,3) to (4,2).
			gesture = new GesturePath(GridGeometry.cellCenterX(stepCoords[2][0]), GridGeometry.cellCenterY(stepCoords[2][1]), 30);
			gesture.setStyle(7);
			gesture.setStartDelay(3);
			gesture.addPoint(GridGeometry.cellCenterX(stepCoords[2][0]+stepCoords[2][2]), GridGeometry.cellCenterY(stepCoords[2][1]+stepCoords[2][3]), 7);
			gesture.setEndDelay(3);

						
			sequence.addStep(new SequenceStep(arrowSprite,
					str5, 
					gesture,
					new Object[] {STEP_SWAP_FAIL}));	
			
			//Step 6
			TextBox str6 = new TextBox(0, wrapWidth,
					Strings.get(Fonts.normal.paint, "To the right of the board, you'll see gems with numbers under them. These denote how many matches you need to make of that gem type to advance to the next level."));
			str6.layout(topRect, str6.getWidth(), str6.getHeight(), 0, 0, 0);
			// Points at the left edge of slot 3. The vertical offset uses half of slot 0's height,
			// which lands on slot 3's centre only when the slots are the same height.
			str6.pointAt(GameLayout.slotBounds[3].left, GameLayout.slotBounds[3].top + GameLayout.slotBounds[0].height() / 2);
			sequence.addStep(new SequenceStep(
					arrowSprite,
					str6,
					new Object[] {STEP_GOAL_COUNTERS}));	
			
			//Step 7
			int remainingWidth = GameLayout.layoutBounds.width() * 3 / 4;
			// This step wraps to three quarters of layoutBounds and is laid out there, not in topRect,
			// so it can point at the timer bar.
			TextBox str7 = new TextBox(0, remainingWidth,
					Strings.get(Fonts.normal.paint, "In TIMED MODE, this bar to the left of the gems will tell you how much time is remaining to complete a match. Each time a match is made you will also be given additional time. Each level you advance will give you less time to complete a match."));
			str7.layout(GameLayout.layoutBounds, str7.getWidth(), str7.getHeight(), 0, 0, 0);
			// The arrow targets the right edge of the scroll bar at its vertical centre.
			str7.pointAt(GameLayout.scrollBarBounds.right, GameLayout.scrollBarBounds.centerY());
			sequence.addStep(new SequenceStep(
					arrowSprite,
					str7,
					new Object[] {STEP_TIMED_BAR}));	
			
			//Step 8
			TextBox str8 = new TextBox(0, wrapWidth,
					Strings.get(Fonts.normal.paint, "When you make a match of more than three gems you will earn a special gem which is placed randomly on the board. To use the special gem, create a match which clears it from the board. There are 4 categories of special gems."));
			
			str8.layout(topRect, str8.getWidth(), str8.getHeight(), 0, 0, 0);
			sequence.addStep(new SequenceStep(
					arrowSprite,
					str8,
					new Object[] {STEP_SPECIAL_GEMS}));	
						
			//Step 9
			TextBox str9 = new TextBox(0, wrapWidth,
					Strings.get(Fonts.normal.paint, "The slasher gem will clear gems in row, column or diagonally."));
			str9.layout(topRect, str9.getWidth(), str9.getHeight(), 0, 0, 0);

			// Row 3 is {4,3,0,1}: the drag goes down from cell (4,3) to (4,4).
			gesture = new GesturePath(GridGeometry.cellCenterX(stepCoords[3][0]), GridGeometry.cellCenterY(stepCoords[3][1]), 30);
			gesture.setStyle(7);
			gesture.setStartDelay(3);
			gesture.addPoint(GridGeometry.cellCenterX(stepCoords[3][0]+stepCoords[3][2]), GridGeometry.cellCenterY(stepCoords[3][1]+stepCoords[3][3]), 7);
			gesture.setEndDelay(3);

			sequence.addStep(new SequenceStep(
					arrowSprite,
					str9,
					gesture,
					new Object[] {STEP_SLASHER}));	
			
			//Step 10
			TextBox str10 = new TextBox(0, wrapWidth,
					Strings.get(Fonts.normal.paint, "The bomb gem will clear gems within a certain radius."));
			
			str10.layout(topRect, str10.getWidth(), str10.getHeight(), 0, 0, 0);

			// Row 4 is {3,4,0,-1}: the drag goes up from cell (3,4) to (3,3).
			gesture = new GesturePath(GridGeometry.cellCenterX(stepCoords[4][0]), GridGeometry.cellCenterY(stepCoords[4][1]), 30);
			gesture.setStyle(7);
			gesture.setStartDelay(3);
			gesture.addPoint(GridGeometry.cellCenterX(stepCoords[4][0]+stepCoords[4][2]), GridGeometry.cellCenterY(stepCoords[4][1]+stepCoords[4][3]), 7);
			gesture.setEndDelay(3);

			sequence.addStep(new SequenceStep(
					arrowSprite,
					str10,
					gesture,
					new Object[] {STEP_BOMB}));			

			//Step 11
			TextBox str11 = new TextBox(0, wrapWidth,
					Strings.get(Fonts.normal.paint, "The assassin gem will clear all gems on the board of the same type."));
			
			str11.layout(topRect, str11.getWidth(), str11.getHeight(), 0, 0, 0);

			// Row 5 is {5,4,-1,0}: the drag goes left from cell (5,4) to (4,4).
			gesture = new GesturePath(GridGeometry.cellCenterX(stepCoords[5][0]), GridGeometry.cellCenterY(stepCoords[5][1]), 30);
			gesture.setStyle(7);
			gesture.setStartDelay(3);
			gesture.addPoint(GridGeometry.cellCenterX(stepCoords[5][0]+stepCoords[5][2]), GridGeometry.cellCenterY(stepCoords[5][1]+stepCoords[5][3]), 7);
			gesture.setEndDelay(3);

			sequence.addStep(new SequenceStep(
					arrowSprite,
					str11,
					gesture,
					new Object[] {STEP_ASSASSIN}));	

			//Step 12
			TextBox str12 = new TextBox(0, wrapWidth,
					Strings.get(Fonts.normal.paint, "The chameleon gem changes the color of random gems on the board."));
			
			str12.layout(topRect, str12.getWidth(), str12.getHeight(), 0, 0, 0);

			// Row 6 is {4,3,0,-1}: it uses the same cell and direction as row 2, but the gem there
			// is first changed to kind 6.
			gesture = new GesturePath(GridGeometry.cellCenterX(stepCoords[6][0]), GridGeometry.cellCenterY(stepCoords[6][1]), 30);
			gesture.setStyle(7);
			gesture.setStartDelay(3);
			gesture.addPoint(GridGeometry.cellCenterX(stepCoords[6][0]+stepCoords[6][2]), GridGeometry.cellCenterY(stepCoords[6][1]+stepCoords[6][3]), 7);
			gesture.setEndDelay(3);

			sequence.addStep(new SequenceStep(
					arrowSprite,
					str12,
					gesture,
					new Object[] {STEP_CHAMELEON}));			

			//Step 13
			TextBox str13 = new TextBox(0, wrapWidth,
					Strings.get(Fonts.normal.paint, "If you're ever stuck and can't find a match, press and hold the trackball or d-pad and a hint will flash momentarily. Be careful using hints because you lose points!"));
			
			str13.layout(topRect, str13.getWidth(), str13.getHeight(), 0, 0, 0);

			sequence.addStep(new SequenceStep(
					arrowSprite,
					str13,
					new Object[] {STEP_HINT}));		
			
			//Step 14
			TextBox str14 = new TextBox(0, wrapWidth,
					Strings.get(Fonts.normal.paint, "Those are the basics, now you give it a try!"));
			str14.layout(topRect, str14.getWidth(), str14.getHeight(), 0, 0, 0);

			sequence.addStep(new SequenceStep(
					arrowSprite,
					str14,
					new Object[] {STEP_FINISH}));				
			
			// Places the cursor on row 0's cell, then loads the play timer with 10000 and pauses
			// it. The timer stays paused until the timed-bar step resumes it.
			setCursor(0);
			GameEngine.playTimer.setTime(10000);
			GameEngine.playTimer.pause();
			sequence.next();
		}
	}
	
	/**
	 * Reports whether the sequence is still active.
	 */
	public boolean isRunning() {
		return sequence.isActive();
	}
	
	/**
	 * Passes touches straight to the sequence and returns whatever the sequence reports.
	 */
	public boolean handleTouch(MotionEvent event)
	{
		return sequence.handleTouch(event);
	}
	
	@Override
	public void onStepEnter(SequenceStep event) {
		
	   	switch (event.getId())
    	{
    		case STEP_MATCH:
    			setCursor(0);
    			
    			break;
    		case STEP_CHAIN:
    			
    			setCursor(1);
    			break;
    		case STEP_SWAP_FAIL:
    			
    			setCursor(2);
    			break;    			
    		// This is the only place the timer is resumed; start() and this step's update both
    		// pause it.
    		case STEP_TIMED_BAR:
    			GameEngine.playTimer.resume();
    			break;
    		case STEP_SLASHER:
    			makeSpecialGem(SLASHER_INDEX);
    			break;
         	case STEP_BOMB:		
    			makeSpecialGem(BOMB_INDEX);
    			break;
    		case STEP_ASSASSIN:
    			makeSpecialGem(ASSASSIN_INDEX);
    			break;
    		case STEP_CHAMELEON:
    			makeSpecialGem(CHAMELEON_INDEX);
    			break;
    	}

	}
	
	@Override
	public void onStepUpdate(SequenceStep event) {
		
    	switch (event.getId())
    	{
    		case STEP_FINISH:
    			break;

    		case STEP_MATCH:
    		case STEP_CHAIN:
     		case STEP_SWAP_FAIL:
    		// STEP_SPECIAL_GEMS makes no swap, so it moves on as soon as the board is idle.
    		case STEP_SPECIAL_GEMS:
         	case STEP_SLASHER:
    		case STEP_BOMB:
    		case STEP_ASSASSIN:
    		case STEP_CHAMELEON:
    			// Waits until the engine reports the board idle. swapGemAt clears that flag, so
    			// the step stays up until the swap and any cascade settle.
    			if (GameEngine.boardIdle)
    				sequence.next();
                break;
        		
    		// No break, on purpose: execution falls through into the next() below. The timer is
    		// refilled and paused again before the sequence moves past the timed-bar step.
    		case STEP_TIMED_BAR:
    			GameEngine.playTimer.setTime(10000);
    			GameEngine.playTimer.pause();
    			
    		case STEP_ALT_INPUT:
    		case STEP_GOAL_COUNTERS:
    		case STEP_INTRO:
                // Steps with no board action call next() on every update, without waiting for the
                // board.
                sequence.next();
                break;
    		// Clears any held select before moving on.
    		case STEP_HINT:
    			GameEngine.selectHeld = false;
    			sequence.next();
    			break;
    	}
		
	}
	
	@Override
	public void onStepTap(SequenceStep event) {
		
    	switch (event.getId())
    	{
    		case STEP_FINISH:
    			// The overlay is cleared before the window changes, so the title window is not
    			// shown with tutorial drawing still in place.
    			GameEngine.clearOverlay();
    			GemBuster.switchToWindow(GemBuster.mTitleWindow);
    			break;

    		case STEP_MATCH:
    			swapGemAt(0);
          		break;

    		case STEP_CHAIN:
     			swapGemAt(1);
        		break;
    		case STEP_ALT_INPUT:
       			break;
    		case STEP_SWAP_FAIL:
    			swapGemAt(2);
    			
    			break;    			
    		case STEP_GOAL_COUNTERS:
     			break;

    		case STEP_TIMED_BAR:
    			// Tapping during the timed-bar step refills the timer to 10000, so the bar can be
    			// watched draining again.
    			GameEngine.playTimer.setTime(10000);
    			break;
         	case STEP_SLASHER:
     			swapGemAt(SLASHER_INDEX);
    			break;
    		case STEP_BOMB:
    			swapGemAt(BOMB_INDEX);
    			break;
    		case STEP_ASSASSIN:
    			swapGemAt(ASSASSIN_INDEX);
    			break;
    		case STEP_CHAMELEON:
    			swapGemAt(CHAMELEON_INDEX);
    			break;

    		case STEP_HINT:
    			GameEngine.showHint();
    	        
     			break;
    	}
		
	}

	/**
	 * Moves the engine cursor to the row's cell and sets that gem's kind to the row's fifth value.
	 * GameEngine.gems is indexed [x][y]. Rows 3-6 give kinds 0, 4, 5 and 6; rows 0-2 hold -1 in
	 * that column and are never passed here.
	 */
	private void makeSpecialGem(int index)
	{
		int[] coords = stepCoords[index];
		GameEngine.cursorX = coords[0];
        GameEngine.cursorY = coords[1];
		
       com.raltavel.util.Log.write("Index = " + index + " " + coords[0] + " " + coords[1]);
        
        GameEngine.gems[coords[0]][coords[1]].setKind(coords[4]);
	}
	
	/**
	 * Moves the cursor to the row's cell and asks the engine to swap it with the neighbour at (dx,
	 * dy). It then clears boardIdle, which keeps the waiting cases in onStepUpdate from advancing
	 * until the engine reports the board idle again.
	 */
	private void swapGemAt(int index)
	{
		int[] coords = stepCoords[index];
		GameEngine.cursorX = coords[0];
        GameEngine.cursorY = coords[1];
		GameEngine.trySwap(coords[2], coords[3]);
        GameEngine.boardIdle = false;
	}
	
	/**
	 * Only moves the cursor; no gem is changed or swapped.
	 */
	private void setCursor(int index)
	{
		int[] coords = stepCoords[index];
		GameEngine.cursorX = coords[0];
        GameEngine.cursorY = coords[1];
	}
	
	/**
	 * All tutorial drawing is done by the sequence.
	 */
	public void draw(Canvas canvas, Paint paint)
	{
		sequence.draw(canvas, paint);
	}
	
	private void placeSprite(TextBox drawable, int index)
	{
		int[] coords = stepCoords[index];
		drawable.pointAt(GridGeometry.cellCenterX(coords[0]), GridGeometry.cellCenterY(coords[1]));
	}

	public boolean isReady()
	{
		return ready;
	}
	
}
