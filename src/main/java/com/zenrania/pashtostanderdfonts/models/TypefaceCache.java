/*
 * Loads each font from assets/fonts once per process and reuses it by file name.
 */
package com.zenrania.pashtostanderdfonts.models;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class TypefaceCache {
	private static final Hashtable<String, Typeface> CACHE = new Hashtable<String, Typeface>();
	private static String path = "fonts/";

	public static Typeface getFACE(Context manager, String name) {
		// Holding the lock across check and put stops two threads from loading one font twice.
		synchronized (CACHE) {
			if (!CACHE.containsKey(name)) {
				Typeface t = Typeface.createFromAsset(manager.getAssets(), path + name);

				CACHE.put(name, t);
			}
			return CACHE.get(name);
		}
	}
}
