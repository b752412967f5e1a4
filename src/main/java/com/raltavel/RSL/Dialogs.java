package com.raltavel.RSL;

/**
 * String ids of the library's standard dialogs. The app pins its strings to these ids.
 */
public final class Dialogs
{
	/**
	 * The "play the tutorial first?" question (strings tutorial_question_title and
	 * tutorial_question_message).
	 */
	public static final class Questions
	{
		public static final int title = 0x7f070200;

		public static final int message = 0x7f070201;
	}
}
