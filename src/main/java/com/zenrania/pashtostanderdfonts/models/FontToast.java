/*
 * Shows a short toast with the given text, using the context given at construction.
 */
package com.zenrania.pashtostanderdfonts.models;

import android.content.Context;
import android.widget.Toast;

public class FontToast {

	public FontToast(Context context) {
		super();
		this.context = context;
	}

	private Context context;

	public void writeToast(String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
