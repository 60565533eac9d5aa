/*
 * Applies an asset font to spanned text for both layout measurement and drawing. Each font is
 * loaded from assets/fonts once into a cache shared by all spans in the process.
 */
package com.zenrania.pashtostanderdfonts.models;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import java.util.Hashtable;
import java.util.StringTokenizer;

public class TypefaceSpan extends MetricAffectingSpan {
	private static String path = "fonts/";
	private static final Hashtable<String, Typeface> typeFaceCache = new Hashtable<String, Typeface>();
 
	private Typeface mTypeface;

	public TypefaceSpan(Context context, String typeFaceName) {
		String s = path + typeFaceName;
		// The cache key is the path up to its first dot; for example, "Sample.ttf" gives
		// "fonts/Sample". Names that differ only after the first dot share one cached font.
		StringTokenizer tokens = new StringTokenizer(s, ".");
		String fontName = tokens.nextToken();
		synchronized (typeFaceCache) {
			if (!typeFaceCache.containsKey(fontName)) {
				Typeface t = Typeface.createFromAsset(context
						.getApplicationContext().getAssets(), s);
				typeFaceCache.put(fontName, t);
			}
			mTypeface = typeFaceCache.get(fontName);
		}
	}

	@Override
	public void updateMeasureState(TextPaint p) {
		p.setTypeface(mTypeface);

		// Font and subpixel flag are set in both measure and draw, so measured widths match the
		// drawn text.
		p.setFlags(p.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
	}

	@Override
	public void updateDrawState(TextPaint tp) {
		tp.setTypeface(mTypeface);

		tp.setFlags(tp.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
	}
}
