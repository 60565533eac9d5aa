/*
 * Plain stand-in for the rich-text editor library's RTManager, which ties the formatting toolbar
 * to the editors. That toolbar is not rebuilt here, so registering and saving have nothing to do:
 * the editors keep their own text in their view state.
 */
package com.onegravity.rteditor;

import android.os.Bundle;
import android.view.ViewGroup;

import com.onegravity.rteditor.api.RTApi;

public class RTManager {

	public RTManager(RTApi rtApi, Bundle savedInstanceState) {
	}

	public void registerToolbar(ViewGroup toolbarContainer, RTToolbar toolbar) {
	}

	/**
	 * Here the editor is not registered and the flag is ignored, while the library's RTManager
	 * uses it to switch the editor's rich-text mode.
	 */
	public void registerEditor(RTEditText editor, boolean useRichTextEditing) {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onDestroy(boolean isSaved) {
	}
}
