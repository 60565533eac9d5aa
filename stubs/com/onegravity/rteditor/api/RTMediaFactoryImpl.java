/*
 * Stand-in for the rich-text editor library's RTMediaFactoryImpl: holds the context and whether
 * media go to external storage.
 */
package com.onegravity.rteditor.api;

import android.content.Context;

public class RTMediaFactoryImpl {

	private final Context mContext;
	private final boolean mExternalStorage;

	public RTMediaFactoryImpl(Context context, boolean externalStorage) {
		mContext = context;
		mExternalStorage = externalStorage;
	}
}
