package com.raltavel.gembusterLite;

import com.raltavel.RSL.RSLMainApp;
import com.raltavel.RSL.SoundManager;

/**
 * The game's sound effects, played by index 0 to 8 through RSLMainApp.soundManager.
 */
public final class Assets extends SoundManager
{
	public Assets()
	{
		// The index of each effect is its position here.
		super(new int[] { R.Enums.STATE_CONTINUE, R.Enums.STATE_HELP, R.Enums.STATE_OPTIONS,
				R.Enums.STATE_CREDITS, R.Enums.STATE_GAMEOVER, R.Enums.STATE_TIME_EXPIRED,
				R.Enums.STATE_TITLE, R.Enums.HUD_NONE, R.Enums.HUD_SWITCHER });
	}

	public static void playSound(int id)
	{
		playSound(id, 0, 100, 100f, 1);
	}

	public static void playSound(int id, int volumePct)
	{
		playSound(id, 0, volumePct, 100f, 1);
	}

	/**
	 * The middle number is the priority, as in the five-number form (Gem passes 10 for the landing
	 * tick, which as a loop count would repeat it ten times).
	 */
	public static void playSound(int id, int priority, int volumePct)
	{
		playSound(id, 0, volumePct, 100f, priority);
	}

	public static void playSound(int id, int loop, int volumePct, float ratePct, int priority)
	{
		RSLMainApp.soundManager.play(id, loop, volumePct, ratePct, priority);
	}
}
