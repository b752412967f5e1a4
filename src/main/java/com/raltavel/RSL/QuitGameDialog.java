package com.raltavel.RSL;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks whether to quit the game. Started for a result: Yes answers RESULT_OK, No (and Back)
 * RESULT_CANCELED, and the app ends itself on RESULT_OK.
 */
public class QuitGameDialog extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		TextView question = new TextView(this);
		question.setPadding(10, 10, 10, 10);
		question.setText(ResourceHolder.find(this, "string", "quit_question"));

		LinearLayout buttons = new LinearLayout(this);
		buttons.addView(answer("quit_yes", RESULT_OK));
		buttons.addView(answer("quit_no", RESULT_CANCELED));

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(question);
		layout.addView(buttons);
		setContentView(layout);
	}

	/**
	 * A button labelled with the named string that closes this screen with the given result.
	 */
	private Button answer(String label, final int result)
	{
		Button button = new Button(this);
		button.setText(ResourceHolder.find(this, "string", label));
		button.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				setResult(result);
				finish();
			}
		});
		return button;
	}
}
