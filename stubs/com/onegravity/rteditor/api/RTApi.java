/*
 * Stand-in for the rich-text editor library's RTApi: holds the context, proxy and media factory.
 */
package com.onegravity.rteditor.api;

import android.content.Context;

public class RTApi {

	private final Context mContext;
	private final RTProxyImpl mRTProxy;
	private final RTMediaFactoryImpl mMediaFactory;

	public RTApi(Context context, RTProxyImpl rtProxy, RTMediaFactoryImpl mediaFactory) {
		mContext = context;
		mRTProxy = rtProxy;
		mMediaFactory = mediaFactory;
	}
}
