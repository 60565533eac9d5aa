package com.larswerkman.holocolorpicker;

/**
 * Interface for a callback when the color selected in the {@link ColorPicker}
 * changes.
 *
 */
public interface OnColorChangedListener {
	
	/**
	 * onColorChanged is called when the Selected color changes.
	 * 
	 * @param color
	 *            is the selected color.
	 */
	public void onColorChanged(int color);
	
}
