/*
 * Drives whole games through GameHarness: each test launches, starts a game, then feeds frames,
 * keys and touches while reading and setting GameEngine's static state directly. play() makes the
 * board repeatable by re-rolling it from a fixed seed. lineMove() asks the engine's own findMove
 * for a swap that makes a line, and drag() or dpad() performs that swap by touch or by D-pad.
 * Tests then wait on engine fields such as firstGem, boardIdle, score and the run state.
 */
package com.raltavel.gembusterLite;

import static android.view.KeyEvent.*;
import android.content.pm.ApplicationInfo;
import android.view.MotionEvent;
import static com.raltavel.gembusterLite.GameEngine.*;
import static org.junit.Assert.*;

import java.net.ConnectException;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import com.raltavel.RSL.RSLMainApp;
import com.raltavel.util.RandomSource;

public class GamePlayTest extends GameHarness {
	/** Robolectric's player schedules a looped track's next pass twice per pass; an hour-long track never loops here. */
	/** Starts a game, which drops in with no line, and re-rolls its colours from a fixed seed. */
	private void play(int mode, int level) {
		launch();
		startGame(mode, level);
		// Later asserts need a start with no ready-made line, so that each line seen afterwards
		// comes from a swap.
		assertFalse(anyLine());
		for (Gem[] column : gems)
			for (Gem g : column)
				g.setColor(7); // out of play, so the re-roll repeats
		RandomSource.setSeed(7);
		reshuffleGems();
		settle();
	}

	private void settle() {
		// A board counts as settled once no gem is selected and the engine reports itself idle.
		waitFor(() -> firstGem == null && boardIdle, 300);
	}

	/** A swap that makes a line, by the engine's findMove: {fromX, fromY, toX, toY, x, y of a gem in the line}. */
	static int[] lineMove() {
		// Scans every cell in both directions; a window of three must fit on the board, hence x <
		// 6 for rows and y < 6 for columns.
		for (int y = 0; y < 8; y++)
			for (int x = 0; x < 8; x++)
				for (int h = 0; h < 2; h++) {
					Gem[] m = (h == 0 ? x < 6 : y < 6) ? findMove(x, y, h == 0) : null;
					// The gem of m that is not already in its window cell is the one that moves,
					// and its target is that cell. The last pair picks another window cell, offset
					// by 1 - i % 2: if findMove(0, 0, true) returns gems (0,0), (1,1), (2,0), then
					// i is 1 and the result is {1, 1, 1, 0, 0, 0}.
					for (int i = 0; m != null && i < 3; i++) {
						int cx = h == 0 ? x + i : x, cy = h == 0 ? y : y + i;
						if (m[i] != gems[cx][cy])
							return new int[] { m[i].gridX, m[i].gridY, cx, cy, h == 0 ? x + 1 - i % 2 : x, h == 0 ? y : y + 1 - i % 2 };
					}
				}
		// Null when no swap anywhere makes a line.
		return null;
	}

	/** Colours (x + 2y) % 4: no line and no swap that makes one; an odd top-right gem adds one move, in column 7. */
	static void paint(boolean oneMove) {
		for (int x = 0; x < 8; x++)
			for (int y = 0; y < 8; y++)
				gems[x][y].setColor((x + 2 * y) % 4);
		// Column 7 then reads 1 1 3 1 from the top, so swapping its rows 2 and 3 is the one move.
		if (oneMove)
			gems[7][0].setColor(1);
	}

	private static boolean anyLine() {
		for (int x = 0; x < 8; x++)
			for (int y = 0; y < 8; y++)
				if (countHorizontal(x, y, gems[x][y].color, true) >= 3 || countVertical(x, y, gems[x][y].color, true) >= 3)
					return true;
		return false;
	}

	private void drag(int[] m) {
		touch(MotionEvent.ACTION_DOWN, GridGeometry.cellCenterX(m[0]), GridGeometry.cellCenterY(m[1]));
		touch(MotionEvent.ACTION_MOVE, GridGeometry.cellCenterX(m[2]), GridGeometry.cellCenterY(m[3]));
		touch(MotionEvent.ACTION_UP, GridGeometry.cellCenterX(m[2]), GridGeometry.cellCenterY(m[3]));
	}

	private void dpad(int[] m) {
		// Moves the cursor to the source gem, column first and then row. Centre selects it, and
		// one arrow toward the target performs the swap, so the target must be next to the source.
		while (cursorX != m[0])
			key(cursorX < m[0] ? KEYCODE_DPAD_RIGHT : KEYCODE_DPAD_LEFT);
		while (cursorY != m[1])
			key(cursorY < m[1] ? KEYCODE_DPAD_DOWN : KEYCODE_DPAD_UP);
		key(KEYCODE_DPAD_CENTER);
		key(m[2] > m[0] ? KEYCODE_DPAD_RIGHT : m[2] < m[0] ? KEYCODE_DPAD_LEFT : m[3] > m[1] ? KEYCODE_DPAD_DOWN : KEYCODE_DPAD_UP);
	}

	@Test
	public void timedSwapsClearScoreRefillAndAddTimeOrSwapBack() {
		play(0, 0);
		// Lets the timer run and the board start drawing before the first swap is measured.
		frames(90);
		int left = playTimer.remaining();
		assertTrue(left < 12500 && BoardRenderer.clipOffset > 0);
		// One swap by touch and one by D-pad; each must raise the score, lower the goal for the
		// swapped colour and add time.
		for (int way = 0; way < 2; way++) {
			int[] m = lineMove();
			int color = gems[m[0]][m[1]].color, goal = gemTargets[color], before = score;
			if (way == 0)
				drag(m);
			else
				dpad(m);
			waitFor(() -> firstGem == null, 30);
			assertTrue(score > before && gemTargets[color] < goal && playTimer.remaining() > left);
			assertTrue(floatingTexts.stream().anyMatch(t -> t.getClass() == FloatingText.class));
			settle();
			assertFalse(anyLine());
			left = playTimer.remaining();
		}
		// a swap that makes no line goes back
		for (int x = 0; x < 7; x++) {
			// Tries each swap along row 0 and undoes it at once, so the board is unchanged when a
			// swap with no line is found and dragged.
			Gem a = gems[x][0], b = gems[x + 1][0];
			swapPositions(a, b);
			boolean line = anyLine();
			swapPositions(b, a);
			if (!line) {
				int before = score;
				drag(new int[] { x, 0, x + 1, 0 });
				settle();
				assertTrue(gems[x][0] == a && gems[x + 1][0] == b && score == before);
				// also when a second swap is tried while the first still moves
				drag(new int[] { x, 0, x + 1, 0 });
				drag(new int[] { x + 1, 0, x, 0 });
				settle();
				assertTrue(gems[x][0] == a && gems[x + 1][0] == b && score == before);
				return;
			}
		}
		// Reached only when every swap along row 0 makes a line.
		fail("no swap without a line");
	}

	@Test
	public void theFifthRoundsGoalsMetAddAColourAfterASweep() {
		play(0, 0);
		int[] m = lineMove();
		// Leaves one gem of the swapped colour as the only goal, so this swap meets every goal;
		// turnCount 4 makes the round that follows the fifth.
		java.util.Arrays.fill(gemTargets, 0);
		gemTargets[gems[m[0]][m[1]].color] = remainingTarget = 1;
		turnCount = 4;
		drag(m);
		waitFor(() -> getRunState() == 2, 100);
		assertTrue(floatingTexts.stream().anyMatch(t -> t instanceof FadingLabel));
		// After the sweep the game is back in play at level 4 with a fifth colour, each of the
		// five needing 3 gems.
		waitFor(() -> getRunState() == STATE_PLAY, 600);
		assertEquals(4, level);
		assertArrayEquals(new int[] { 3, 3, 3, 3, 3, 0, 0, 0 }, gemTargets);
		assertFalse(anyLine());
	}

	@Test
	public void timeUpEndsTheGameAndATouchReturnsToTheTitle() {
		play(0, 0);
		// With no swaps the timer runs out; the touch comes only once the end state is reached and
		// the fade is fully opaque.
		waitFor(() -> getRunState() == 4 && fadeOutAlpha == 255, 700);
		assertEquals(3, gameState);
		tap(240, 160);
		waitFor(() -> RSLMainApp.currentWindow == GemBuster.mTitleWindow, 60);
	}

	@Test
	public void theLiteTrialTimeShowsAndEndsTheGame() {
		play(1, 4);
		frames(40);
		assertEquals("0:58", timeText);
		waitFor(() -> getRunState() == 4, 1900);
		assertEquals("0:00", timeText);
	}

	@Test
	public void anUntimedGameEndsWhenNoSwapCanMakeALine() {
		play(1, 0);
		// paint(false) leaves no possible swap, and needsMatchCheck makes the engine look at the
		// board again, which must end the game within a few frames.
		paint(false);
		needsMatchCheck = true;
		waitFor(() -> getRunState() == 4, 5);
	}

	@Test
	public void aPowerGemClearsItsDiagonalWithBeamAndSound() throws Exception {
		play(0, 0);
		int[] m = lineMove();
		// Kind 2 goes on a gem that stays in place in the line, so the swap sets it off.
		gems[m[4]][m[5]].setKind(2);
		drag(m);
		java.util.List<Gem> diagonal = new java.util.ArrayList<>();
		// Collects the diagonal through that gem, where y - m[5] equals x - m[4], before the swap
		// moves any gem.
		for (int x = 0; x < 8; x++) {
			int y = x - m[4] + m[5];
			if (y >= 0 && y < 8)
				diagonal.add(gems[x][y]);
		}
		// The SoundPool is private to SoundManager, so reflection fetches it for Robolectric's
		// record of played sounds.
		java.lang.reflect.Field pool = com.raltavel.RSL.SoundManager.class.getDeclaredField("pool");
		pool.setAccessible(true);
		waitFor(() -> firstGem == null, 30);
		assertTrue(diagonal.stream().allMatch(Gem::isClearing));
		assertTrue(lineEffectPool.size() > 0);
		assertTrue(org.robolectric.Shadows.shadowOf((android.media.SoundPool) pool.get(RSLMainApp.soundManager))
				.wasResourcePlayed(R.Enums.HUD_SWITCHER));
	}

	@Test
	public void holdingCentreTwoSecondsFlashesTheOneMoveForUpTo2000() {
		play(1, 0);
		// With the one move in column 7 and a score of 2500, holding centre for 55 frames changes
		// nothing. Then the hint flashes both gems of the move, (7, 0) and (7, 3), and costs 2000,
		// leaving 500 on release.
		paint(true);
		score = 2500;
		activity.dispatchKeyEvent(new android.view.KeyEvent(ACTION_DOWN, KEYCODE_DPAD_CENTER));
		frames(55);
		assertEquals(2500, score);
		waitFor(() -> score < 2500, 15);
		assertTrue(gems[7][3].fadeFrames > 0 && gems[7][0].fadeFrames > 0);
		activity.dispatchKeyEvent(new android.view.KeyEvent(ACTION_UP, KEYCODE_DPAD_CENTER));
		frames(1);
		assertEquals(500, score);
		assertFalse(selecting);
		assertTrue(floatingTexts.stream().anyMatch(t -> t instanceof FloatingText && "-2000".equals(((FloatingText) t).text)));
	}

	@Test
	public void backPausesAndAsksToEndTheGame() {
		launch();
		startGame(0, 0);
		// BACK pauses, so the timer reading must stay the same over 30 frames.
		key(KEYCODE_BACK);
		int left = playTimer.remaining();
		frames(30);
		assertTrue(gameState == 2 && playTimer.remaining() == left);
		// Refusing resumes play after a tap; accepting after a second BACK goes to the title.
		answer(false);
		tap(240, 160);
		assertEquals(1, gameState);
		key(KEYCODE_BACK);
		answer(true);
		waitFor(() -> RSLMainApp.currentWindow == GemBuster.mTitleWindow, 30);
	}

	/** Score requests refused so far: nothing listens at the score URL that the tests use. */
	private static long refusedRequests() {
		// Counts entries under the RSL tag whose exception is a refused connection.
		return ShadowLog.getLogsForTag("RSL").stream().filter(l -> l.throwable instanceof ConnectException).count();
	}

	private void debuggable(boolean on) {
		if (on)
			activity.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		else
			activity.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
	}

	private static boolean anyPower(boolean bomb) {
		// With bomb true this looks for an overlay gem of kind 4; with false, for one of any other
		// kind.
		return Arrays.stream(gems).flatMap(Arrays::stream).anyMatch(g -> g.hasOverlay && (g.kind == 4) == bomb);
	}

	private static int[] colours() {
		return Arrays.stream(gems).flatMap(Arrays::stream).mapToInt(g -> g.color).toArray();
	}

	@Test
	public void debugKeysWorkOnlyInADebuggableBuild() throws InterruptedException {
		launch();
		// Launch sends one request, and T must send another only when the build is debuggable; the
		// sleep gives a request from T time to be refused before the count is checked.
		waitFor(() -> refusedRequests() == 1, 300);
		key(KEYCODE_T);
		Thread.sleep(200);
		assertEquals(1, refusedRequests());
		debuggable(true);
		key(KEYCODE_T);
		waitFor(() -> refusedRequests() == 2, 300);

		debuggable(false);
		startGame(0, 0);
		settle();
		// In a normal build Q and W leave the scroll moving. In a debuggable one Q freezes
		// scrollX, W steps it once and holds it, and E lets it move again. F and L add a bomb and
		// another power gem, and G recolours the board, only when debuggable.
		for (boolean debug : new boolean[] { false, true }) {
			debuggable(debug);
			key(KEYCODE_Q);
			int x = scrollX;
			frames(3);
			assertEquals(debug, scrollX == x);
			key(KEYCODE_W);
			int y = scrollX;
			frames(2);
			assertEquals(debug, scrollX == y && y != x);
			key(KEYCODE_E);
			x = scrollX;
			frames(1);
			assertNotEquals(x, scrollX);
			key(KEYCODE_F);
			assertEquals(debug, anyPower(true));
			key(KEYCODE_L);
			assertEquals(debug, anyPower(false));
			int[] before = colours();
			key(KEYCODE_G);
			assertEquals(debug, !Arrays.equals(before, colours()));
		}
	}
}
