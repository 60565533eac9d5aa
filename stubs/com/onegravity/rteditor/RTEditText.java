/*
 * Stand-in for the rich-text editor library's RTEditText (not served by any registry): an EditText
 * that shows HTML as styled text.
 */
package com.onegravity.rteditor;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.EditText;

public class RTEditText extends EditText {

	public RTEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * With rich text editing on, the HTML is shown as styled text; otherwise as it is written.
	 */
	public void setRichTextEditing(boolean useRTFormatting, String content) {
		setText(useRTFormatting ? Html.fromHtml(content) : content);
	}
}
