package com.raltavel.RSL;

import android.content.Context;

/**
 * Resources that the app hands to the library's screens, and the lookup of the app's own resources
 * by name (the library has no R class of its own).
 */
public class ResourceHolder
{
	/**
	 * Images for the help text's img tags, keyed by their src. Filled by the app before the help
	 * screen is created.
	 */
	public static ImageMap helpImages;

	/**
	 * Returns the id of the app's resource of the given type ("string", "layout", "id") and name.
	 */
	static int find(Context context, String type, String name)
	{
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
