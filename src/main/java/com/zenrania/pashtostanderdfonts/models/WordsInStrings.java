/*
 * Draws a tappable span in dark blue. When tapped, the span reads the text it covers and compares
 * it with the first three entries of mWords. A match calls openFacebook with true or false, or
 * calls sendEmail, on an AboutDialog.
 */
package com.zenrania.pashtostanderdfonts.models;

import android.content.Context;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.dorvivio.android.font.mqb.pashtostanderdfonts.R;

public class WordsInStrings extends ClickableSpan{
	public static String mWords[] = { "Nimbus Studio","\u0627\u062d\u0645\u062f \u0646\u0648\u0631\u064a",
			"contact@mail.example", "\u06f7\u06f8",
			"\u067e\u069a\u062a\u0648 \u0645\u0639\u06cc\u0627\u0631\u064a \u0644\u06cc\u06a9\u0628\u06bc\u0648",
			"\u0628\u0631\u06d0\u069a\u0646\u0627\u0644\u06cc\u06a9:"};
	private AboutDialog aboutDialog;
	private Context context;
	public WordsInStrings(Context context) {
		this.aboutDialog = new AboutDialog(context);
		this.context = context;
	}
	@Override
	public void updateDrawState(TextPaint ds) {
		// Only the colour is set; super is not called, so ClickableSpan's default underline is not
		// applied.
		ds.setColor(context.getResources().getColor(R.color.DarkBlue));
	}
	@Override
	public void onClick(View widget) {
		// Expects a TextView holding Spanned text; the span's own start and end recover exactly
		// the tapped phrase.
		TextView tv = (TextView) widget;
		Spanned s = (Spanned) tv.getText();
		int start = s.getSpanStart(this);
		int end = s.getSpanEnd(this);
		String word = s.subSequence(start, end).toString();
		getWord(word);
	}
	
	private void getWord(String word) {
		// Each pass tests the same fixed indices, so the outcome is settled on the first pass.
		// Only entries 0 to 2 trigger an action, and a word matching none does nothing.
		for (int i = 0; i < mWords.length; i++) {
			if (word.equals(mWords[0])) {
				aboutDialog.openFacebook(true);
				break;
			} else if (word.equals(mWords[1])) {
				aboutDialog.openFacebook(false);
				break;
			} else if (word.equals(mWords[2])) {
				aboutDialog.sendEmail();
				break;
			}
		}
	}
}
