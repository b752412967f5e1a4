/*
 * Builds one scrolling, vertical screen of every promotion image, each under a centred title
 * label, followed by a Close button. The static helpers build each piece from an index into
 * images(), and PromotionDialog uses the same helpers to show a single entry. The label text comes
 * from the string named promo_title_ plus that index, looked up at run time through
 * ResourceHolder.find.
 */
package com.raltavel.RSL;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Lists every promotion image with its title, and a Close button. Index i is the i-th image
 * below, titled by the string promo_title_i.
 */
public class PromotionWindow extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// images() builds a new array on each call, so this bound is recomputed on every pass. Its
		// nine entries give nine title and image pairs.
		for (int i = 0; i < images().length; i++)
		{
			layout.addView(label(this, title(this, i)));
			layout.addView(image(this, i));
		}
		layout.addView(closeButton(this));

		ScrollView scroll = new ScrollView(this);
		scroll.addView(layout);
		setContentView(scroll);
	}

	/**
	 * The promotion images, in index order. Read when called, since the app binds the ids at start.
	 */
	static int[] images()
	{
		return new int[] { ResourceIds.Drawables.promoArmoredStrike, ResourceIds.Drawables.promoGemSlinger,
				ResourceIds.Drawables.promoSlimeballSpeedway, ResourceIds.Drawables.promoFastFoodMayhem,
				ResourceIds.Drawables.promoBeatdownBoxing, ResourceIds.Drawables.promoGemBuster,
				ResourceIds.Drawables.promoSlingShark, ResourceIds.Drawables.promoOnSale,
				ResourceIds.Drawables.promoArmoredStrikeHalloween };
	}

	static String title(Activity activity, int index)
	{
		// For example, index 3 reads promo_title_3, so each string's number must match the image's
		// position in images().
		return activity.getString(ResourceHolder.find(activity, "string", "promo_title_" + index));
	}

	static TextView label(Activity activity, String text)
	{
		TextView label = new TextView(activity);
		label.setGravity(Gravity.CENTER_HORIZONTAL);
		label.setText(text);
		return label;
	}

	static ImageView image(Activity activity, int index)
	{
		ImageView image = new ImageView(activity);
		image.setAdjustViewBounds(true);
		// An index outside 0..8 throws ArrayIndexOutOfBoundsException here.
		image.setImageResource(images()[index]);
		return image;
	}

	static Button closeButton(final Activity activity)
	{
		Button button = new Button(activity);
		button.setText(ResourceHolder.find(activity, "string", "promo_close"));
		button.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// This finishes whichever activity built the button, either this list or
				// PromotionDialog.
				activity.finish();
			}
		});
		return button;
	}
}
