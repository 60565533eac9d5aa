/*
 * Stand-in for the quick-action library's ActionItem (not served by any registry): one item of a
 * QuickAction popup, with its action id, icon and title.
 */
package net.londatiga.android;

import android.graphics.drawable.Drawable;

public class ActionItem {

	private final int mActionId;
	private final Drawable mIcon;
	private final String mTitle;

	public ActionItem(int actionId, Drawable icon, String title) {
		mActionId = actionId;
		mIcon = icon;
		mTitle = title;
	}

	public int getActionId() {
		return mActionId;
	}

	public Drawable getIcon() {
		return mIcon;
	}

	public String getTitle() {
		return mTitle;
	}
}
