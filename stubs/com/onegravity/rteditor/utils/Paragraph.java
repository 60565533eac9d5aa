/*
 * Stand-in for the rich-text editor library's Paragraph: a paragraph's bounds in a text, and
 * whether it is the text's last one.
 */
package com.onegravity.rteditor.utils;

public class Paragraph {

	private final int mStart;
	private final int mEnd;
	private final boolean mIsLast;

	public Paragraph(int start, int end, boolean isLast) {
		mStart = start;
		mEnd = end;
		mIsLast = isLast;
	}

	public int start() {
		return mStart;
	}

	public int end() {
		return mEnd;
	}

	public boolean isEmpty() {
		return mStart == mEnd;
	}

	public boolean isLast() {
		return mIsLast;
	}
}
