/*
 * A growable char array with a separate length that serves as a CharSequence. Text is cut by
 * lowering the length and added one char or one int's digits at a time. The array grows by
 * doubling only when an append finds it full.
 */
package com.raltavel.util;

import java.util.Arrays;

/**
 * Reusable text that is cut back and appended to without making new strings.
 */
public class TextBuffer implements CharSequence
{
	private char[] chars;

	private int length;

	public TextBuffer(String text)
	{
		// The 16 spare chars let short appends go in without growing the array.
		this(text.length() + 16);
		text.getChars(0, text.length(), chars, 0);
		length = text.length();
	}

	public TextBuffer(int capacity)
	{
		chars = new char[capacity];
	}

	public void setLength(int length)
	{
		this.length = length;
	}

	public void append(char c)
	{
		if (length == chars.length)
			chars = Arrays.copyOf(chars, length * 2 + 1);
		chars[length++] = c;
	}

	/**
	 * Appends the decimal digits of value.
	 */
	public void append(int value)
	{
		// Widening to long lets Integer.MIN_VALUE be negated without overflow.
		long v = value;
		if (v < 0)
		{
			append('-');
			v = -v;
		}
		// start is taken after any '-', so the reversal below moves only the digits; 305 goes in
		// as 5, 0, 3 and is swapped to 305.
		final int start = length;
		do
		{
			append((char) ('0' + v % 10));
			v /= 10;
		} while (v > 0);
		// the digits went in lowest first
		for (int i = start, j = length - 1; i < j; i++, j--)
		{
			final char c = chars[i];
			chars[i] = chars[j];
			chars[j] = c;
		}
	}

	@Override
	public int length()
	{
		return length;
	}

	@Override
	public char charAt(int index)
	{
		return chars[index];
	}

	@Override
	public CharSequence subSequence(int start, int end)
	{
		return new String(chars, start, end - start);
	}

	@Override
	public String toString()
	{
		return new String(chars, 0, length);
	}
}
