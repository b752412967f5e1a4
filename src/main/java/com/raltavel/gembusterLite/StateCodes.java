package com.raltavel.gembusterLite;

public final class StateCodes
{
	public static final int STATE_IDLE = 0;
	public static final int STATE_ACTIVE = 1;

	public static final int FRAME_LIMIT = 30;

	
	/**
	 * Returns 0-3. Any state other than STATE_IDLE counts as active.
	 */
	public static int encodeState( int state, boolean stillAlive )
	{
		return (state==STATE_IDLE)? (stillAlive? 0 : 1) : (stillAlive? 2 : 3);
	}
};
