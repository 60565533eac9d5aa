/*
 * Starts a FontsImporter when asked for fonts and none are held yet, then replaces its list with
 * the one the importer's listener delivers on the UI thread.
 */
package com.onegravity.rteditor.fonts;

import android.content.Context;

import java.util.ArrayList;

/**
 * Loads the font list lazily through FontsImporter and keeps the last result.
 */
public class FontOwner {
	private FontsImporter fontsImporter;
	private Context context;
	private FontsImporter.AsyncTaskListener listener;
	private ArrayList<FontInfo> fonts = new ArrayList<FontInfo>();
	public FontOwner(Context context){
		this.context = context;
	}
	private void getFont(Context context) {
		listener = new FontsImporter.AsyncTaskListener() {

			@Override
			public void getListedResults(ArrayList<FontInfo> results) {
				fonts = results;
				System.out.println("size : ".concat(String.valueOf(fonts.size())));
			}
		};
		fontsImporter = new FontsImporter(context, listener);
		fontsImporter.execute();
	}

	public ArrayList<FontInfo> getFonts(Context context) {
		if(fonts.isEmpty()){
			getFont(context);
		}
		// Returns at once, before the background import ends, so the first call gets the empty
		// starting list. Later calls see results only after the listener has swapped them in, and
		// each call made while the list is still empty starts another import.
		return fonts;
	}

}
