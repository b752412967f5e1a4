/*
 * Unit tests of Interpolator's wrap, interpolate and clamp, of Sprite's frame sequencing, and of
 * CountdownTimer's pause, resume and setTime. Sprite colours are read back by drawing onto a 1x1
 * bitmap. Timer time is moved with ShadowSystemClock, so each remaining() value follows exactly
 * from the milliseconds advanced.
 */
package com.raltavel.gembusterLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import com.raltavel.RSL.Interpolator;
import com.raltavel.RSL.Sprite;
import com.raltavel.util.CountdownTimer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawRulesTest {
	@Test
	public void wrapAndInterpolateHoldTheirEndsWhicheverWayTheRangeRuns() {
		// wrap: the upper end is excluded, a step past either end comes round (colour cycling, the strip)
		assertEquals(0, Interpolator.wrap(5, 0, 6, 1));
		// Going down from 0 comes round to 5, the last value below the excluded end 6.
		assertEquals(5, Interpolator.wrap(0, 0, 6, -1));
		assertEquals(0, Interpolator.wrap(5, 6, 0, 1));
		// Here the range is given high end first; 0 is excluded and -100 included, so -100 minus 1
		// comes round to -1.
		assertEquals(-1, Interpolator.wrap(-100, 0, -100, -1));
		assertEquals(-100, Interpolator.wrap(-99, 0, -100, -1));
		// 9.5 plus 1 is 10.5, which passes the excluded 10 and comes round to 0.5.
		assertEquals(0.5f, Interpolator.wrap(9.5f, 10f, 0f, 1f), 0f);
		// interpolate: ends map to ends, values outside the input range are held at its ends
		assertEquals(0, Interpolator.interpolate(0, 0, 10, 0, 255));
		assertEquals(255, Interpolator.interpolate(10, 0, 10, 0, 255));
		assertEquals(0, Interpolator.interpolate(-3, 0, 10, 0, 255));
		assertEquals(255, Interpolator.interpolate(14, 0, 10, 0, 255));
		// 5 is a fifth of the way from 0 to 25, and a fifth of the way from 500 down to 0 is 400.
		assertEquals(400, Interpolator.interpolate(5, 0, 25, 500, 0));
		// With the input range running from 10 down to 0, -1 lies past the 0 end and is held at
		// that end's output, 255.
		assertEquals(255, Interpolator.interpolate(-1, 10, 0, 0, 255));
		assertEquals(0, Interpolator.interpolate(11, 10, 0, 0, 255));
		// clamp holds 12 within 0 and 10, giving 10.
		assertEquals(10, Interpolator.clamp(0, 12, 10));
	}

	private static int shownColor(Sprite sprite) {
		Bitmap screen = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		// Drawing at 0,0 onto a 1x1 bitmap makes its one pixel the sprite's current frame colour.
		sprite.drawAt(new Canvas(screen), 0, 0, null);
		return screen.getPixel(0, 0);
	}

	@Test
	public void aSpriteThatDoesNotLoopStopsOnItsLastFrame() {
		int[] colors = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF};
		Bitmap[] frames = new Bitmap[3];
		for (int i = 0; i < 3; i++) {
			frames[i] = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
			frames[i].eraseColor(colors[i]);
		}
		// The order {2, 0, 1} shows blue first and green last.
		Sprite once = new Sprite(frames, new int[] {2, 0, 1}, 2, false);
		for (int tick = 0; tick < 5; tick++)
			assertTrue("tick " + tick, once.advance());
		assertEquals(colors[1], shownColor(once));
		assertFalse(once.advance());
		assertFalse(once.advance());
		assertEquals("the last frame is held", colors[1], shownColor(once));
		once.reset();
		// reset goes back to the first listed frame, blue, and the run can advance again.
		assertEquals(colors[2], shownColor(once));
		assertTrue(once.advance());

		// With a null order the frames run in array order.
		Sprite loop = new Sprite(frames, null, 1, true);
		for (int tick = 0; tick < 3; tick++)
			assertTrue(loop.advance());
		assertEquals("a looping run starts over", colors[0], shownColor(loop));
	}

	private static void clock(int ms) {
		// Moving Robolectric's clock moves the SystemClock.uptimeMillis that Stopwatch reads.
		ShadowSystemClock.advanceBy(ms, TimeUnit.MILLISECONDS);
	}

	@Test
	public void aCountdownStandsStillWhilePausedAndGoesOnFromWhereItWas() {
		// as the tutorial drives the play timer: set, paused, resumed without a start
		CountdownTimer timer = new CountdownTimer();
		timer.setTime(10000);
		// The timer was never started, so pause does not count time, and the 3000 ms pass
		// uncounted.
		timer.pause();
		clock(3000);
		assertEquals(10000, timer.remaining());
		timer.resume();
		clock(1000);
		// resume starts counting without start; 1000 ms pass, leaving 10000 - 1000 = 9000.
		assertEquals(9000, timer.remaining());
		timer.pause();
		clock(5000);
		assertFalse(timer.running);
		assertEquals(9000, timer.remaining());
		timer.resume();
		clock(1500);
		// Counted time is 1000 + 1500 = 2500, so 7500 remain; the 5000 ms paused are not counted.
		assertEquals(7500, timer.remaining());
		timer.setTime(10000);
		clock(500);
		// setTime zeroes the counted time but leaves running true, so the 500 ms that follow
		// count.
		assertEquals("a running timer runs on from the new time", 9500, timer.remaining());
		clock(20000);
		// 10000 - 20500 is negative, and remaining() holds it at 0.
		assertEquals(0, timer.remaining());

		timer.start(4000);
		clock(1000);
		timer.stop();
		clock(1000);
		// stop keeps the 1000 ms counted, and the second 1000 ms after stop are ignored, leaving
		// 3000.
		assertEquals(3000, timer.remaining());
	}
}
