/*
 * Drives the tutorial through the harness's key and tap input and checks the game engine's static
 * state after each step. The first test goes from the title to the tutorial with two Down presses
 * and Center. It then taps once per step from STEP_INTRO to STEP_FINISH, checking that the step
 * advances by exactly one and what that step's demo swap did to the board, the score or the timer.
 * stepId reads StepSequence's private current index and steps list by reflection. The second test
 * repaints the tutorial board and expects the game to end.
 */
package com.raltavel.gembusterLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import com.raltavel.RSL.RSLMainApp;
import com.raltavel.RSL.SequenceStep;
import com.raltavel.RSL.StepSequence;

public class TutorialTest extends GameHarness {
	/** stepCoords row of each step's demo swap, by step id; -1 for steps without one. */
	private static final int[] DEMO_ROW = {-1, 0, 1, -1, 2, -1, -1, -1, 3, 4, 5, 6, -1, -1};

	/** The id of the step the tutorial shows, or -1 when none. */
	private static int stepId() {
		try {
			StepSequence sequence = GameEngine.overlay.sequence;
			Field current = StepSequence.class.getDeclaredField("current");
			Field steps = StepSequence.class.getDeclaredField("steps");
			current.setAccessible(true);
			steps.setAccessible(true);
			int index = current.getInt(sequence);
			List<?> list = (List<?>) steps.get(sequence);
			// An index outside the list, as before the first step or after the last, gives -1
			// instead of throwing.
			return index >= 0 && index < list.size() ? ((SequenceStep) list.get(index)).getId() : -1;
		} catch (ReflectiveOperationException e) {
			// A renamed or missing field fails the test as an assertion rather than as an error.
			throw new AssertionError(e);
		}
	}

	private static boolean onBoard(Gem gem) {
		for (Gem[] column : GameEngine.gems)
			for (Gem g : column)
				if (g == gem)
					return true;
		return false;
	}

	@Test
	public void tutorialFromTheTitleShowsItsStepsInOrderRunsEachDemoOnTheBoardAndReturnsToTheTitle() {
		launch();
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		waitFor(() -> RSLMainApp.currentWindow == GemBuster.mGameWindow && GameEngine.overlay != null
				&& stepId() == TutorialScreen.STEP_INTRO, 900);
		int[][] coords = GameEngine.overlay.stepCoords;
		for (int step = TutorialScreen.STEP_INTRO; step <= TutorialScreen.STEP_FINISH; step++) {
			final int id = step;
			frames(3);
			assertEquals("a step waits for its tap", id, stepId());
			// A stepCoords row holds the gem's two board indices at [0] and [1], the swap offset
			// at [2] and [3], and the special kind at [4], negative when there is none.
			int[] demo = DEMO_ROW[id] < 0 ? null : coords[DEMO_ROW[id]];
			Gem moved = demo == null ? null : GameEngine.gems[demo[0]][demo[1]];
			if (demo != null && demo[4] >= 0)
				assertTrue("step " + id + " marks its special gem", moved.hasOverlay && moved.kind == demo[4]);
			if (id == TutorialScreen.STEP_TIMED_BAR)
				assertTrue("the timer bar runs while explained", GameEngine.playTimer.running);
			// The score is saved before the tap so that each step's effect on it can be compared
			// afterwards.
			int score = GameEngine.score;
			tap(240, 160);
			// The last step has no next step to wait for, so the loop ends here and the final
			// checks expect the overlay gone and the title shown.
			if (id == TutorialScreen.STEP_FINISH)
				break;
			if (demo != null)
				assertSame("step " + id + " swaps its gem", moved, GameEngine.gems[demo[0] + demo[2]][demo[1] + demo[3]]);
			waitFor(() -> stepId() != id, 600);
			assertEquals(id + 1, stepId());
			// A swap that makes no match puts the gem back where it started and scores nothing.
			if (id == TutorialScreen.STEP_SWAP_FAIL) {
				assertSame("a swap without a match goes back", moved, GameEngine.gems[demo[0]][demo[1]]);
				assertEquals(score, GameEngine.score);
			} else if (demo != null) {
				assertTrue("step " + id + " scores a match", GameEngine.score > score);
				assertFalse("step " + id + " clears the swapped gem", onBoard(moved));
			} else if (id == TutorialScreen.STEP_TIMED_BAR) {
				frames(5);
				assertFalse(GameEngine.playTimer.running);
				assertEquals(10000, GameEngine.playTimer.remaining());
			} else if (id == TutorialScreen.STEP_HINT) {
				// A score of 1500 before the hint must drop to 0, and a score of 3500 must drop to
				// 1500.
				assertEquals("a hint costs up to 2000 points", Math.max(0, score - 2000), GameEngine.score);
			}
		}
		frames(2);
		assertNull(GameEngine.overlay);
		assertSame(GemBuster.mTitleWindow, RSLMainApp.currentWindow);
	}

	@Test
	public void aTutorialBoardWithNoSwapLeftEndsTheGame() {
		launch();
		// As in a new process, no game has made a trial clock yet; a tutorial makes none.
		GameEngine.liteTimer = null;
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		waitFor(() -> RSLMainApp.currentWindow == GemBuster.mGameWindow && GameEngine.overlay != null
				&& stepId() == TutorialScreen.STEP_INTRO, 900);
		GamePlayTest.paint(false);
		GameEngine.needsMatchCheck = true;
		waitFor(() -> GameEngine.getRunState() == 4 && GameEngine.fadeOutAlpha == 255, 60);
		assertEquals(3, GameEngine.gameState);
		// The test looks for thrown exceptions among the logs under the RSL tag.
		assertTrue("the game-over screen draws without error",
				ShadowLog.getLogsForTag("RSL").stream().noneMatch(l -> l.throwable instanceof RuntimeException));
	}
}
