/*
 * Holds one pending span change on a paragraph and applies it to a Spannable when process is
 * called: it either removes the span or attaches it across the paragraph's start and end.
 */
package com.onegravity.rteditor.spans;

import android.text.Spannable;

import com.onegravity.rteditor.utils.Paragraph;

public class ParagraphSpan {

    private final Object mSpan;
    private final Paragraph mParagraph;
    private final boolean mRemove;

    public ParagraphSpan(Object span, Paragraph paragraph, boolean remove) {
        mSpan = span;
        mParagraph = paragraph;
        mRemove = remove;
    }

    public void process(Spannable text) {
        if (mRemove) {
            // remove the span
            text.removeSpan(mSpan);
        }
        else {
            // add span at the paragraph boundaries
            int start = mParagraph.start();
            int end = mParagraph.end();
            // An empty or last paragraph uses an inclusive end so text typed at its end joins the
            // span; otherwise text typed at the start of the next paragraph stays outside.
            int flag = (mParagraph.isEmpty() || mParagraph.isLast()) ? Spannable.SPAN_INCLUSIVE_INCLUSIVE : Spannable.SPAN_INCLUSIVE_EXCLUSIVE;
            text.setSpan(mSpan, start, end, flag);
        }
    }

}
