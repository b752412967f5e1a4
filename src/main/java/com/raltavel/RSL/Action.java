package com.raltavel.RSL;

/**
 * A deferred command, for example what a yes in {@link QuestionAlert} runs.
 */
public abstract class Action
{
	/**
	 * Which command this is; subclasses switch on it.
	 */
	public int actionType;

	public Action(int which)
	{
		actionType = which;
	}

	/**
	 * Runs the command.
	 */
	public abstract void execute();

	/**
	 * Called once the command is no longer needed.
	 */
	public abstract void release();
}
