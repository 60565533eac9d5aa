/*
 * Supplies the app's fonts. Typeface getters fetch from TypefaceCache with the stored context, and
 * string helpers return a SpannableString covered by a TypefaceSpan. The bold and regular helpers
 * repeat the file names held in Paging.
 */
package com.zenrania.pashtostanderdfonts.models;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;

public class Fonts {
	private static final String FONT_PATH = "fonts/";
	private Context mContext;

	public Fonts(Context context) {
		mContext = context;
	}

	public SpannableString SpannableStringStyle(String txt, String fontName) {
		SpannableString s = new SpannableString(txt);
		s.setSpan(new TypefaceSpan(mContext, fontName), 0, s.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return s;
	}

	/**
	 * Unlike SpannableStringStyle, this prefixes fonts/ to the name, uses the caller's context and
	 * spans only min to max. Example: min 2 and max 5 cover characters 2 to 4.
	 */
	public SpannableString getTypefaceSpanStringFont(Context context,
			String fontNameFull, String txt, int min, int max) {
		SpannableString s = new SpannableString(txt);
		s.setSpan(new TypefaceSpan(context, FONT_PATH + fontNameFull), min,
				max, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return s;
	}

	public Typeface setTypeface(String fontName) {
		return TypefaceCache.getFACE(mContext, fontName);
	}
	public Typeface setTypefaceNoName() {
		return TypefaceCache.getFACE(mContext, "Bahij-Mitra-Bold.ttf");
	}
	public Typeface setTypefaceNoNameR() {
		return TypefaceCache.getFACE(mContext, "Bahij-Mitra-Regular.ttf");
	}
	public SpannableString StringStyleR(String string) {
		SpannableString s = new SpannableString(string);
		s.setSpan(new TypefaceSpan(mContext, "Bahij-Mitra-Regular.ttf"),
				0, s.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return s;
	}
	public SpannableString StringStyle(String string) {
		SpannableString s = new SpannableString(string);
		s.setSpan(new TypefaceSpan(mContext, "Bahij-Mitra-Bold.ttf"),
				0, s.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return s;
	}
}
