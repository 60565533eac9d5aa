/*
 * Plain stand-in for the rich-text editor library's formatting toolbar: an empty view group that
 * RTManager registers. Its formatting buttons would outgrow all of this app's callers.
 */
package com.onegravity.rteditor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RTToolbar extends LinearLayout {

	public RTToolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
