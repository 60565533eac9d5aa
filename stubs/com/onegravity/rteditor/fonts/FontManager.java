/*
 * Stand-in for the rich-text editor library's FontManager: loads each listed font's typeface from
 * assets/fonts/ and keeps it under the font's name.
 */
package com.onegravity.rteditor.fonts;

import android.content.Context;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class FontManager {

	private static final Map<String, Typeface> ALL_FONTS = new TreeMap<String, Typeface>();

	public static synchronized Map<String, Typeface> getFonts(Context context, ArrayList<FontInfo> fonts) {
		for (FontInfo font : fonts) {
			if (!ALL_FONTS.containsKey(font.getName())) {
				ALL_FONTS.put(font.getName(),
						Typeface.createFromAsset(context.getAssets(), "fonts/" + font.getFilename()));
			}
		}
		return ALL_FONTS;
	}
}
