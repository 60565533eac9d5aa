/*
 * Stand-in for the colour picker dialog's EventBus event (not served by any registry): carries a
 * colour listener to the ColorPickerDialog whose id it names.
 */
package com.larswerkman.holocolorpicker;

public class SetColorChangedListenerEvent {

	private final int mId;
	private final OnColorChangedListener mListener;

	public SetColorChangedListenerEvent(int id, OnColorChangedListener listener) {
		mId = id;
		mListener = listener;
	}

	public int getId() {
		return mId;
	}

	public OnColorChangedListener getListener() {
		return mListener;
	}
}
