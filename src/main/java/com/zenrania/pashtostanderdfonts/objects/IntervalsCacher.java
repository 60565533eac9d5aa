/*
 * Holds the styling for one text range: start and end offsets, colour, size, font name, a
 * background flag and a dialog value. All are fixed at construction and read through getters.
 */
package com.zenrania.pashtostanderdfonts.objects;

public class IntervalsCacher {
	private int start, end, color, size;
	private String fontName;
	private boolean background;
	private int dialog;
	public IntervalsCacher(int start, int end, int color, int size,
			String fontName,boolean background,int dialog) {
		this.size = size;
		this.start = start;
		this.end = end;
		this.color = color;
		this.fontName = fontName;
		this.background = background;
		this.dialog = dialog;
	}

	public String getFontName() {
		return fontName;
	}

	public int getStart() {
		return start;
	}

	public int getEnd() {
		return end;
	}

	public int getColor() {
		return color;
	}

	public int getSize() {
		return size;
	}
	public boolean isBackground(){
		return background;
	}
	public int getDialog(){
		return dialog;
	}
}
