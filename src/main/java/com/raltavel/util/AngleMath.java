package com.raltavel.util;

/**
 * Integer trigonometry: angles in degrees, results scaled by 1000.
 */
public class AngleMath
{
	public static int cosine(int degrees)
	{
		return (int) Math.round(Math.cos(Math.toRadians(degrees)) * 1000);
	}

	public static int sine(int degrees)
	{
		return (int) Math.round(Math.sin(Math.toRadians(degrees)) * 1000);
	}
}
