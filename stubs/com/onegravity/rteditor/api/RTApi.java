/*
 * Stand-in for the rich-text editor library's RTApi: the handle that RTManager is built with. The
 * editor's formatting toolbar, which would use it, is not rebuilt here.
 */
package com.onegravity.rteditor.api;

import android.content.Context;

public class RTApi {

	public RTApi(Context context, RTProxyImpl rtProxy, RTMediaFactoryImpl mediaFactory) {
	}
}
