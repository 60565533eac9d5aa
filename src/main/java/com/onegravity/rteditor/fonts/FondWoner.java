package com.onegravity.rteditor.fonts;

import android.content.Context;

import java.util.ArrayList;

/**
 * Loads the font list lazily through FontsEmporter and keeps the last result.
 */
public class FondWoner {
	private FontsEmporter fontsEmp;
	private Context context;
	private FontsEmporter.AsyncTaskListener listener;
	private ArrayList<FontInfo> fonts = new ArrayList<FontInfo>();
	public FondWoner(Context context){
		this.context = context;
	}
	private void getFont(Context context) {
		listener = new FontsEmporter.AsyncTaskListener() {

			@Override
			public void getListedResults(ArrayList<FontInfo> results) {
				fonts = results;
				System.out.println("size : ".concat(String.valueOf(fonts.size())));
			}
		};
		fontsEmp = new FontsEmporter(context, listener);
		fontsEmp.execute();
	}

	/**
	 * On the first call this only starts the load and returns the current, still empty list; the
	 * results replace the field later, so callers must call again afterwards.
	 */
	public ArrayList<FontInfo> getFonts(Context context) {
		// While a load is still running, a second call starts another task.
		if(fonts.isEmpty()){
			getFont(context);
		}
		return fonts;
	}

}
