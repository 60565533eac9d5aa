/*
 * Stand-in for the colour picker dialog (not served by any registry): an AlertDialog that shows
 * HoloColorPicker's ColorPicker. It takes its listener over EventBus, from the
 * SetColorChangedListenerEvent that carries its own id, and on OK hands it the picked colour.
 */
package com.larswerkman.holocolorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;

import de.greenrobot.event.EventBus;

public class ColorPickerDialog {

	private static int sNextId = 1;

	private final int mId = sNextId++;
	private final Context mContext;
	private final int mInitialColor;
	private final boolean mShowOpacityBar;
	private OnColorChangedListener mListener;
	private ColorPicker mPicker;

	public ColorPickerDialog(Context context, int initialColor, boolean showOpacityBar) {
		mContext = context;
		mInitialColor = initialColor;
		mShowOpacityBar = showOpacityBar;
	}

	public int getId() {
		return mId;
	}

	public ColorPickerDialog show() {
		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		mPicker = new ColorPicker(mContext);
		layout.addView(mPicker);
		if (mShowOpacityBar) {
			OpacityBar opacityBar = new OpacityBar(mContext);
			layout.addView(opacityBar);
			mPicker.addOpacityBar(opacityBar);
		}
		mPicker.setColor(mInitialColor);
		mPicker.setOldCenterColor(mInitialColor);
		new AlertDialog.Builder(mContext).setView(layout)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (mListener != null)
							mListener.onColorChanged(mPicker.getColor());
					}
				}).setNegativeButton(android.R.string.cancel, null)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						EventBus.getDefault().unregister(ColorPickerDialog.this);
					}
				}).show();
		EventBus.getDefault().register(this);
		return this;
	}

	public void onEvent(SetColorChangedListenerEvent event) {
		if (event.getId() == mId)
			mListener = event.getListener();
	}
}
