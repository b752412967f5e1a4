package com.raltavel.RSL;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Shows one promotion image (extra "index", see PromotionWindow) under the extra "title", whose ^0
 * is replaced by that image's title, and a Close button.
 */
public class PromotionDialog extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		int index = intent.getIntExtra("index", 0);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(PromotionWindow.label(this,
				intent.getStringExtra("title").replace("^0", PromotionWindow.title(this, index))));
		layout.addView(PromotionWindow.image(this, index));
		layout.addView(PromotionWindow.closeButton(this));

		ScrollView scroll = new ScrollView(this);
		scroll.addView(layout);
		setContentView(scroll);
	}
}
