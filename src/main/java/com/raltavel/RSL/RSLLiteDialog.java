package com.raltavel.RSL;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * The lite notice: the layout lite_dialog, with an animation and a Play button. Play calls
 * onPlayClick, which closes the notice; the app overrides it to start playing first.
 */
public class RSLLiteDialog extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(ResourceHolder.find(this, "layout", "lite_dialog"));

		findViewById(ResourceHolder.find(this, "id", "play_button")).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onPlayClick();
			}
		});
	}

	public void onPlayClick()
	{
		finish();
	}
}
