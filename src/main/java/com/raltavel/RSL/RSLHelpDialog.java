package com.raltavel.RSL;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shows the app's help text (the string resource help_text, in HTML) in a scrolling view. Its img
 * tags are drawn from ResourceHolder.helpImages, which the subclass fills before super.onCreate.
 */
public class RSLHelpDialog extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		TextView text = new TextView(this);
		text.setPadding(10, 10, 10, 10);
		text.setText(Html.fromHtml(getString(ResourceHolder.find(this, "string", "help_text")),
				ResourceHolder.helpImages, null));

		ScrollView scroll = new ScrollView(this);
		scroll.addView(text);
		setContentView(scroll);
	}
}
