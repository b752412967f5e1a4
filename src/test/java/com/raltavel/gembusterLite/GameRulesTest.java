/*
 * Checks GameEngine's rules one method at a time on a board fixed by start(): each test edits
 * cells through set(), calls engine methods directly and reads the static fields they change.
 */
package com.raltavel.gembusterLite;

import static com.raltavel.gembusterLite.GameEngine.*;
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

public class GameRulesTest extends GameHarness {
	/** A new untimed game (four colours) on a still board coloured (x + 2y) % 4: no line and no move. */
	@Before
	public void start() {
		launch();
		newGame(1, 0);
		board();
	}

	private static void board() {
		for (int x = 0; x < 8; x++)
			for (int y = 0; y < 8; y++)
				set(x, y, (x + 2 * y) % 4);
	}

	private static Gem set(int x, int y, int color) {
		// A new gem with zero velocity and pause counts as still; a moving gem is left out of
		// lines, as the clearMatches test shows.
		Gem g = gems[x][y] = new Gem(x, y);
		g.setColor(color);
		g.velocityY = g.pauseFrames = 0;
		return g;
	}

	@Test
	public void findMoveReturnsTheLineASwapWouldMake() {
		assertFalse(hasPossibleMove());
		set(7, 0, 1); // column 7 reads 1 1 3 1: swapping rows 2 and 3 lines up 1 1 1
		assertTrue(hasPossibleMove());
		assertArrayEquals(new Gem[] { gems[7][0], gems[7][1], gems[7][3] }, findMove(7, 0, false));
		// From row 1 the column reads 1 3 1, and the one neighbour of row 2 outside the window,
		// (6, 2), holds 2.
		assertNull(findMove(7, 1, false));
		set(7, 0, 3);
		set(2, 0, 0); // row 0 reads 0 1 0, and a 0 below the 1
		set(1, 1, 0);
		assertArrayEquals(new Gem[] { gems[0][0], gems[1][1], gems[2][0] }, findMove(0, 0, true));
	}

	@Test
	public void clearMatchesCountsTheGemsBesideTheCell() {
		Gem[] cross = { set(2, 2, 5), set(3, 2, 5), set(4, 2, 5), set(3, 1, 5), set(3, 3, 5) };
		// The result counts the four gems around (3, 2), not the cell itself, yet all five are
		// marked clearing.
		assertEquals(4, clearMatches(3, 2, 5));
		for (Gem g : cross)
			assertTrue(g.isClearing());
		board();
		set(2, 2, 5);
		set(3, 2, 5);
		set(4, 2, 5).velocityY = 100; // a moving gem is no part of a line
		// With (4, 2) moving, only two gems of colour 5 are in place, too few for a line.
		assertEquals(0, clearMatches(3, 2, 5));
		set(4, 2, 5);
		assertEquals(2, clearMatches(3, 2, 5));
	}

	@Test
	public void dropGemsFillsGapsFromAboveAndLiftsClearingGems() {
		// Keeps the column as it was, to follow each gem through the drop.
		Gem[] column = gems[3].clone();
		removeGem(column[7]);
		removeGem(column[5]);
		dropGems();
		assertSame(column[6], gems[3][7]);
		assertSame(column[4], gems[3][6]);
		assertSame(column[0], gems[3][2]);
		// The two cells left empty at the top are filled by gems marked clearing.
		assertTrue(gems[3][0].isClearing() && gems[3][1].isClearing());
		assertTrue(gems[3][2].gridY == 2 && gems[3][2].isMoving() && !gems[2][2].isMoving());
	}

	@Test
	public void eachLineOfACascadeScoresMore() {
		scoreMatch(2, 0, 0, 1);
		assertEquals(10, score);
		// The second line of a cascade scores 40 against 10 for the first, and bestChain records
		// the two.
		scoreMatch(3, 0, 0, 1);
		assertEquals(10 + 40, score);
		assertEquals(2, bestChain);
		assertEquals(1, gemTargets[1]);
		assertEquals(10, remainingTarget);
	}

	@Test
	public void nextRoundRaisesTheGoalsAndEveryFifthAddsAColour() {
		nextRound();
		assertArrayEquals(new int[] { 4, 4, 4, 4, 0, 0, 0, 0 }, gemTargets);
		assertTrue(levelTarget == 16 && remainingTarget == 16 && timeBonus == 2840);
		turnCount = 4;
		nextRound();
		assertArrayEquals(new int[] { 3, 3, 3, 3, 3, 0, 0, 0 }, gemTargets);
		// With turnCount 4 the round adds a fifth colour at 3 each, 15 in all, and clears the
		// board.
		assertTrue(level == 4 && levelTarget == 15 && getRunState() == 2 && gems[5][5].isClearing());
		level = 7;
		turnCount = 9;
		nextRound();
		// At level 7 the level stays put, and colour 7 gets a goal of 4, for 32 over eight
		// colours.
		assertTrue(level == 7 && gemTargets[7] == 4 && levelTarget == 32);
	}

	@Test
	public void anEarnedPowerGemGoesToAGemThatStays() {
		for (int seed = 0; seed < 10; seed++) {
			board();
			for (int x = 0; x < 8; x++)
				for (int y = 0; y < 4; y++)
					removeGem(gems[x][y]);
			com.raltavel.util.RandomSource.setSeed(seed);
			spawnPowerGem(5);
			for (Gem[] column : gems)
				for (Gem g : column)
					assertFalse(g.hasOverlay && g.isClearing());
		}
	}

	@Test
	public void powerGemsClearTheirShapesAndSetOffOthers() throws Exception {
		// kind, cell, gems cleared, a far cell of the shape (where a beam ends)
		int[][] cases = { { 0, 2, 3, 8, 7, 3 }, { 1, 2, 3, 8, 2, 7 }, { 2, 3, 5, 6, 5, 7 }, { 3, 2, 3, 6, 5, 0 },
				{ 4, 3, 3, 21, 3, 1 }, { 5, 3, 3, 16, 1, 0 } };
		// LineEffect keeps its end point private, so reflection reads it to check where the last
		// beam ends.
		java.lang.reflect.Field x2 = com.raltavel.RSL.LineEffect.class.getDeclaredField("x2"), y2 = com.raltavel.RSL.LineEffect.class.getDeclaredField("y2");
		x2.setAccessible(true);
		y2.setAccessible(true);
		for (int[] c : cases) {
			board();
			Gem g = gems[c[1]][c[2]];
			g.setKind(c[0]);
			assertEquals("kind " + c[0], c[3], triggerPowerGem(g));
			assertTrue(g.isClearing() && gems[c[4]][c[5]].isClearing());
			Object beam = lineEffectPool.get(lineEffectPool.size() - 1);
			// Only kinds below 4 are checked for a beam ending at the far cell.
			if (c[0] < 4)
				assertTrue(x2.getInt(beam) == GridGeometry.cellCenterX(c[4]) && y2.getInt(beam) == GridGeometry.cellCenterY(c[5]));
		}
		board();
		gems[5][3].setKind(1);
		gems[2][3].setKind(0);
		// Clearing row 3 from (2, 3) reaches the kind 1 gem at (5, 3), which clears column 5 as
		// well: 8 + 8, less the shared (5, 3), is 15.
		assertEquals(15, triggerPowerGem(gems[2][3]));
		assertTrue(gems[5][0].isClearing() && gems[0][3].isClearing());
	}
}
