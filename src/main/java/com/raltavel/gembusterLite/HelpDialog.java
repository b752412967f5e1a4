/*
 * Fills the shared help image map, then lets the base help dialog build itself. The slasher images
 * come from column 1 of overlay rows 0 to 3, and the bomb, assassin and chameleon images are the
 * first bitmap of each set.
 */
package com.raltavel.gembusterLite;

import android.os.Bundle;

import com.raltavel.RSL.ImageMap;
import com.raltavel.RSL.ResourceHolder;
import com.raltavel.RSL.RSLHelpDialog;

public final class HelpDialog extends RSLHelpDialog {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
	   // A new map on each creation replaces any entries from an earlier opening.
	   ResourceHolder.helpImages = new ImageMap();
		
	ResourceHolder.helpImages.put("slasher_1", GameAssets.overlayBitmaps[0][1]);
	ResourceHolder.helpImages.put("slasher_2", GameAssets.overlayBitmaps[1][1]);
	ResourceHolder.helpImages.put("slasher_3", GameAssets.overlayBitmaps[2][1]);
	ResourceHolder.helpImages.put("slasher_4", GameAssets.overlayBitmaps[3][1]);
	ResourceHolder.helpImages.put("bomb", GameAssets.bombBitmaps[0]);
	ResourceHolder.helpImages.put("assassin", GameAssets.assassinBitmaps[0]);
	ResourceHolder.helpImages.put("chameleon", GameAssets.chameleonBitmaps[0]);
	
    // The map is filled before super.onCreate, so it is complete before the base dialog's setup
    // runs.
    super.onCreate(savedInstanceState);
  }
}
