/*
 * Stand-in for the quick-action library's QuickAction (not served by any registry): a popup
 * anchored to a view that lists each item's icon and title, and calls back with the item's
 * position and action id on a click or a long click.
 */
package net.londatiga.android;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class QuickAction {

	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);

		void onLongItemClick(QuickAction source, int pos, int actionId);
	}

	private final Context mContext;
	private final LinearLayout mTrack;
	private final PopupWindow mWindow;
	private OnActionItemClickListener mListener;

	public QuickAction(Context context, int orientation) {
		mContext = context;
		mTrack = new LinearLayout(context);
		// 0 lays the items out in a row, 1 in a column, as LinearLayout's orientations do.
		mTrack.setOrientation(orientation);
		mTrack.setBackgroundColor(0xFFEEEEEE);
		View content = mTrack;
		if (orientation == LinearLayout.HORIZONTAL) {
			// a row wider than the screen scrolls sideways instead of squeezing its last items
			content = new HorizontalScrollView(context);
			((HorizontalScrollView) content).addView(mTrack);
		}
		mWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mWindow.setBackgroundDrawable(new ColorDrawable(0xFFEEEEEE));
		mWindow.setOutsideTouchable(true);
	}

	public void addActionItem(final ActionItem action) {
		final int pos = mTrack.getChildCount();
		TextView item = new TextView(mContext);
		item.setText(action.getTitle());
		item.setTextColor(0xFF212121);
		item.setGravity(Gravity.CENTER);
		item.setPadding(12, 8, 12, 8);
		item.setCompoundDrawablesWithIntrinsicBounds(null, action.getIcon(), null, null);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null)
					mListener.onItemClick(QuickAction.this, pos, action.getActionId());
				mWindow.dismiss();
			}
		});
		item.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (mListener != null)
					mListener.onLongItemClick(QuickAction.this, pos, action.getActionId());
				return true;
			}
		});
		mTrack.addView(item);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		mListener = listener;
	}

	public void show(View anchor) {
		mWindow.showAsDropDown(anchor);
	}
}
