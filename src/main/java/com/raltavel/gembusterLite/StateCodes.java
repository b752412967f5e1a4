package com.raltavel.gembusterLite;

public final class StateCodes
{
	public static final int MODE_TIMED = 0;
	public static final int MODE_UNTIMED = 1;

	public static final int FRAME_LIMIT = 30;

	
	/**
	 * Returns 0-3. Any mode other than MODE_TIMED counts as untimed.
	 */
	public static int encodeState( int mode, boolean isScore )
	{
		return (mode==MODE_TIMED)? (isScore? 0 : 1) : (isScore? 2 : 3);
	}
};
