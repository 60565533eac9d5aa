/*
 * Stand-in for the rich-text editor library's RTManager: keeps the registered toolbar and
 * editors, and lets them go again on destroy.
 */
package com.onegravity.rteditor;

import android.os.Bundle;
import android.view.ViewGroup;

import com.onegravity.rteditor.api.RTApi;

import java.util.ArrayList;
import java.util.List;

public class RTManager {

	private final RTApi mRTApi;
	private final List<RTEditText> mEditors = new ArrayList<RTEditText>();
	private ViewGroup mToolbarContainer;
	private RTToolbar mToolbar;

	public RTManager(RTApi rtApi, Bundle savedInstanceState) {
		mRTApi = rtApi;
	}

	public void registerToolbar(ViewGroup toolbarContainer, RTToolbar toolbar) {
		mToolbarContainer = toolbarContainer;
		mToolbar = toolbar;
	}

	public void registerEditor(RTEditText editor, boolean useRichTextEditing) {
		mEditors.add(editor);
	}

	/**
	 * The editors keep their own text in their view state; nothing more is kept here.
	 */
	public void onSaveInstanceState(Bundle outState) {
	}

	public void onDestroy(boolean isSaved) {
		mEditors.clear();
		mToolbar = null;
		mToolbarContainer = null;
	}
}
