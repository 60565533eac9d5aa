/*
 * Stand-in for the rich-text editor library's RTProxyImpl: the activity's proxy that RTApi is
 * built with; nothing here calls on it.
 */
package com.onegravity.rteditor.api;

import android.app.Activity;

public class RTProxyImpl {

	public RTProxyImpl(Activity activity) {
	}
}
