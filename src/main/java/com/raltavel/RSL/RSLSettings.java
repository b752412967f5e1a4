package com.raltavel.RSL;

/**
 * Library flags kept with the app's settings (see {@link SettingsBase}).
 */
public final class RSLSettings
{
	/**
	 * Offer the tutorial before the first game. True until the player has been asked.
	 */
	public static boolean quitPrompt = true;
}
