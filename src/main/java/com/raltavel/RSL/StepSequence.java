package com.raltavel.RSL;

import java.util.ArrayList;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

/**
 * Shows steps one after another and reports them to a listener: each step is entered, waits for
 * a tap, and is then updated every frame until the listener moves on with next().
 */
public class StepSequence
{
	public interface Listener
	{
		/** The step has just become the current one. */
		void onStepEnter(SequenceStep step);

		/** Called each frame once the current step has been tapped. */
		void onStepUpdate(SequenceStep step);

		/** The current step was tapped, once per step. */
		void onStepTap(SequenceStep step);
	}

	private final Listener listener;

	private final ArrayList<SequenceStep> steps = new ArrayList<SequenceStep>();

	/** Index of the current step; -1 before the first next(). */
	private int current = -1;

	private boolean tapped;

	public StepSequence(Listener listener)
	{
		this.listener = listener;
	}

	public void addStep(SequenceStep step)
	{
		steps.add(step);
	}

	/**
	 * Enters the following step; after the last the sequence is no longer active.
	 */
	public void next()
	{
		tapped = false;
		if (++current < steps.size())
		{
			steps.get(current).enter();
			listener.onStepEnter(steps.get(current));
		}
	}

	/**
	 * Runs a frame of the current step and tells whether a step is still showing.
	 */
	public boolean isActive()
	{
		if (current < 0 || current >= steps.size())
			return false;
		steps.get(current).update();
		if (tapped)
			listener.onStepUpdate(steps.get(current));
		return current < steps.size();
	}

	/**
	 * While a step shows, every touch is taken; a touch going down is the step's tap.
	 */
	public boolean handleTouch(MotionEvent event)
	{
		if (current < 0 || current >= steps.size())
			return false;
		if (event.getAction() == MotionEvent.ACTION_DOWN && !tapped)
		{
			tapped = true;
			listener.onStepTap(steps.get(current));
		}
		return true;
	}

	public void draw(Canvas canvas, Paint paint)
	{
		if (current >= 0 && current < steps.size())
			steps.get(current).draw(canvas, paint);
	}
}
