package com.raltavel.RSL;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * One step of a StepSequence: a text box, the pointer sprite shown where the box is aimed, and an
 * optional gesture hint. params[0] is the step's id.
 */
public class SequenceStep
{
	private final Sprite sprite;

	private final TextBox text;

	private final GesturePath gesture;

	private final Object[] params;

	public SequenceStep(Sprite sprite, TextBox text, Object[] params)
	{
		this(sprite, text, null, params);
	}

	public SequenceStep(Sprite sprite, TextBox text, GesturePath gesture, Object[] params)
	{
		this.sprite = sprite;
		this.text = text;
		this.gesture = gesture;
		this.params = params;
	}

	public int getId()
	{
		return (Integer) params[0];
	}

	/**
	 * Starts the step's animations over.
	 */
	void enter()
	{
		sprite.reset();
		if (gesture != null)
			gesture.restart();
	}

	/**
	 * Advances the step's animations by a frame.
	 */
	void update()
	{
		sprite.advance();
		if (gesture != null)
			gesture.update();
	}

	public void draw(Canvas canvas, Paint paint)
	{
		text.draw(canvas);
		if (text.aimed)
			sprite.draw(canvas, text.targetX, text.targetY, 0, paint);
		if (gesture != null)
			gesture.draw(canvas);
	}
}
