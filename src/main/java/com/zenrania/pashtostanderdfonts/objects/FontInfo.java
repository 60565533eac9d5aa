/*
 * Pairs a font's display name with its file name and lets the pair travel between Android
 * components as a Parcelable.
 */
package com.zenrania.pashtostanderdfonts.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class FontInfo implements Parcelable {
	private String fontName;
	private String filename;

	public FontInfo(String name, String filename) {
		this.fontName = name;
		this.filename = filename;
	}

	public String getName() {
		return fontName;
	}

	public String getFilename() {
		return filename;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeString(fontName);
		out.writeString(filename);

	}

	public static final Parcelable.Creator<FontInfo> CREATOR = new Parcelable.Creator<FontInfo>() {
		public FontInfo createFromParcel(Parcel in) {
			return new FontInfo(in);
		}

		public FontInfo[] newArray(int size) {
			return new FontInfo[size];
		}
	};

	/**
	 * Must read the two strings in the order writeToParcel writes them, name then filename, or the
	 * fields come back swapped.
	 */
	private FontInfo(Parcel in) {
		fontName = in.readString();
		filename = in.readString();
	}
}
