package com.raltavel.util;

import java.util.Random;

/**
 * The shared random generator; seeding it makes the draws repeat.
 */
public class RandomSource
{
	private static final Random random = new Random();

	public static void setSeed(long seed)
	{
		random.setSeed(seed);
	}

	/**
	 * A number from min to max, both included.
	 */
	public static int nextInt(int min, int max)
	{
		return min + random.nextInt(max - min + 1);
	}
}
