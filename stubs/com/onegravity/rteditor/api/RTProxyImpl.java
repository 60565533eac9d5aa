/*
 * Stand-in for the rich-text editor library's RTProxyImpl: holds the activity the editor runs in.
 */
package com.onegravity.rteditor.api;

import android.app.Activity;

public class RTProxyImpl {

	private final Activity mActivity;

	public RTProxyImpl(Activity activity) {
		mActivity = activity;
	}
}
