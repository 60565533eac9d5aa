/*
 * Shared string constants: two activity names and the bold and regular font file names.
 */
package com.zenrania.pashtostanderdfonts.models;

public class Paging {
	public static final String MainActivity = "MainActivity";
	public static final String ShortCutInfoActivity = "ShortCutInfoActivity";
	public static final String Font_Bold = "Bahij-Mitra-Bold.ttf";
	public static final String Font_Regular = "Bahij-Mitra-Regular.ttf";

}
