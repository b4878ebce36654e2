/*
 * Keeps typefaces by asset path in a static map for the life of the process. The method is
 * synchronized, so two threads never both create one path.
 */
package com.talralia.elegantlocker.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/** Loads each font from the assets once, then reuses it. */
public class Typefaces {

	private static final HashMap<String, Typeface> sTypefaces = new HashMap<String, Typeface>();

	public static synchronized Typeface get(Context context, String path) {
		Typeface typeface = sTypefaces.get(path);
		if (typeface == null) {
			typeface = Typeface.createFromAsset(context.getAssets(), path);
			sTypefaces.put(path, typeface);
		}
		return typeface;
	}
}
