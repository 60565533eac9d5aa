/*
 * Holds a font's display name and asset file name, fixed once built, and lets the pair travel
 * between Android components as a Parcelable.
 */
package com.onegravity.rteditor.fonts;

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
	 * Reads the strings in the order writeToParcel wrote them, name then filename; a different
	 * order would swap the fields.
	 */
	private FontInfo(Parcel in) {
		fontName = in.readString();
		filename = in.readString();
	}
}
