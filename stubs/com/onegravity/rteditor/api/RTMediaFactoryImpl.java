/*
 * Stand-in for the rich-text editor library's RTMediaFactoryImpl: the media factory that RTApi is
 * built with; nothing here stores media.
 */
package com.onegravity.rteditor.api;

import android.content.Context;

public class RTMediaFactoryImpl {

	public RTMediaFactoryImpl(Context context, boolean externalStorage) {
	}
}
