/*
 * Shows the fonts handed over in the launching intent, or restored from saved state, as a list
 * where each row previews a shared sample text in that font. The sample text comes from the edit
 * field and the text size from a seek bar, and both changes redraw every row through
 * notifyDataSetChanged. Each row can toggle a bookmark stored in preferences under the font name,
 * open a quick action menu, or open a dialog leading to the system display settings. The preview
 * text and size are static fields, so they are shared by all rows and outlive a single instance of
 * the activity.
 */
package com.zenrania.pashtostanderdfonts;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorvivio.android.font.mqb.pashtostanderdfonts.R;
import com.zenrania.pashtostanderdfonts.models.MetaData;
import com.onegravity.rteditor.fonts.FontInfo;

import java.util.ArrayList;

import net.londatiga.android.QuickAction;
import net.londatiga.android.QuickActionMenu;

public class FontListActivity extends BaseActivity implements View.OnClickListener,
		TextWatcher, SeekBar.OnSeekBarChangeListener {

	private ListView fontListView;
	private FontListAdapter fontListAdapter;
	private ArrayList<FontInfo> fonts;
	private ImageView backPress;
	/**
	 * Starts as the example text from MetaData.
	 */
	private static String fontText = MetaData.fontTextExample;
	/**
	 * Offset added to the seek bar progress to get the text size, so progress 0 gives size 5.
	 */
	private final int FIXED_TEXT_SIZE = 5;
	/**
	 * The default of 20 maps to seek bar progress 15.
	 */
	private static int NEW_TEXT_Size = 20;
	/**
	 * Key used both for the font list in the launching intent's extras and in the saved instance
	 * state.
	 */
	public static String FONT_KEY = "font";
	public static String FONT_POSITION = "fPosition";
	private Button preview, close, reset;
	private EditText editText;
	private View seekBarLayout, editTextLayout;
	private SeekBar seekBar;
	private TextView seekBarSizeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.font_list_activity);
		setActionBar(this);
		// Loads the fonts and builds the adapter before initViews, because the text and seek bar
		// listeners registered there call notifyDataSetChanged on that adapter.
		getBundle(savedInstanceState);

		this.initViews();
	}

	/**
	 * get the previous values.
	 * 
	 * @param savedInstanceState
	 *            refrence object of the Bundle
	 */
	private void getBundle(Bundle savedInstanceState) {
		// A restored state takes priority over the intent, so after recreation the list saved in
		// onSaveInstanceState is reused.
		if (savedInstanceState != null) {
			fonts = savedInstanceState.getParcelableArrayList(FONT_KEY);
		} else {
			Bundle bundle = getIntent().getExtras();
			fonts = bundle.getParcelableArrayList(FONT_KEY);
		}
		// The adapter reads fonts.size(), so it is created only after fonts is assigned.
		this.setListView();
	}

	/**
	 * used to save the instance of the class.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelableArrayList(FONT_KEY, fonts);
	}

	/**
	 * initaialize the views.
	 */
	private void initViews() {
		this.seekBarLayout = findViewById(R.id.seekBarLayout);
		this.editTextLayout = findViewById(R.id.editLayout);
		this.editText = (EditText) findViewById(R.id.editText);
		// The text is cleared before the watcher is attached, so this does not reach
		// onTextChanged.
		this.editText.setText(null);
		this.editText.setEnabled(true);
		this.editText.addTextChangedListener(this);
		this.backPress = (ImageView) findViewById(R.id.backPress);
		this.backPress.setOnClickListener(this);
		this.preview = (Button) findViewById(R.id.preview);
		this.preview.setOnClickListener(this);
		this.close = (Button) findViewById(R.id.close);
		this.close.setOnClickListener(this);
		this.reset = (Button) findViewById(R.id.reset);
		this.reset.setOnClickListener(this);
		this.seekBar = (SeekBar) findViewById(R.id.seekBar);
		// Progress is set before the listener is attached, so this does not run onProgressChanged;
		// with the default size 20 the progress is 15.
		this.seekBar.setProgress(NEW_TEXT_Size - FIXED_TEXT_SIZE);
		this.seekBar.setMax(50);
		this.seekBar.setOnSeekBarChangeListener(this);
		this.seekBarSizeView = (TextView) findViewById(R.id.seekBarSizeView);
		// Shows the size, not the raw progress, against the seek bar maximum, for example "Size:
		// 20/50".
		this.seekBarSizeView.setText("Size: " + NEW_TEXT_Size + "/"
				+ this.seekBar.getMax());
	}

	/**
	 * set and prepare the list
	 */
	private void setListView() {
		this.fontListView = (ListView) findViewById(R.id.listOfFonts);
		this.fontListAdapter = new FontListAdapter();
		this.fontListView.setAdapter(this.fontListAdapter);

	}

	/**
	 * Custom adapter for list of fonts.
	 */
	@SuppressLint("InflateParams")
	private class FontListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return FontListActivity.this.fonts.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;

		}

		/**
		 * Rows are recycled: a row is inflated only when convertView is null, and its Holder is
		 * kept as the view tag so reuse skips the findViewById lookups.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			Holder holder = null;
			if (convertView == null) {
				holder = new Holder();
				final LayoutInflater inflater = (LayoutInflater) FontListActivity.this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.font_list_adapter, null);
				initViews(convertView, holder);
				convertView.setTag(holder);
			} else {

				holder = (Holder) convertView.getTag();
			}
			// Runs for new and recycled rows alike, because a recycled row still holds the
			// previous position's data and listeners.
			setViews(position, holder);
			return convertView;
		}

		/**
		 * initilize the views.
		 * 
		 * @param convertView
		 *            reference object of the View.
		 * @param holder
		 *            reference object of the Holder Class.
		 */
		private void initViews(View convertView, Holder holder) {
			holder.name = (TextView) convertView.findViewById(R.id.fontName);
			holder.settings = (ImageView) convertView
					.findViewById(R.id.settings);
			holder.bookmark = (ImageView) convertView
					.findViewById(R.id.bookmark);
			holder.setFont = (ImageView) convertView.findViewById(R.id.setFont);
			holder.text = (TextView) convertView.findViewById(R.id.fontText);
		}

		/**
		 * the set values and set the listners of the views.
		 * 
		 * @param position
		 *            current position of the list.
		 * @param holder
		 *            reference object of the Holder class.
		 */
		private void setViews(final int position, final Holder holder) {
			// Listeners are rebuilt on each bind so that each one captures the row's current
			// position.
			holder.settings.setOnClickListener(clickListener(position, holder));
			holder.bookmark.setOnClickListener(clickListener(position, holder));
			holder.setFont.setOnClickListener(clickListener(position, holder));

			// The bookmark state is a preference keyed by the font name; a stored true shows the
			// red star.
			if (App.app.sPreference.getValue(FontListActivity.this,
					fonts.get(position).getName())) {
				holder.bookmark.setImageResource(R.drawable.star_red);
			} else {
				holder.bookmark.setImageResource(R.drawable.star_gray);
			}

			// Rows are numbered from one, so position 0 for a font named X shows "1-X".
			holder.name.setText(String.valueOf((position + 1))
					+ "-"
					+ FontListActivity.this.fonts.get(position)
							.getName());
			holder.name.setTypeface(App.app.mFonts
					.setTypeface(FontListActivity.this.fonts.get(position)
							.getFilename()));
			holder.text.setText(FontListActivity.fontText);
			// Every row uses the shared static text and size, so one notifyDataSetChanged redraws
			// all rows after either changes.
			holder.text.setTextSize(NEW_TEXT_Size);

			holder.text
					.setTypeface(App.app.mFonts
							.setTypeface(FontListActivity.this.fonts.get(
									position).getFilename()));
		}

		/**
		 * set the listener on views.
		 * 
		 * @param position
		 *            cuurent position of list.
		 * @return the listener for the views of the row.
		 */
		private View.OnClickListener clickListener(final int position,
				final Holder holder) {
			return new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// One listener type serves the row's three icons, and the clicked view's id
					// picks the action.
					String fontname = FontListActivity.this.fonts.get(position)
							.getName();
					switch (view.getId()) {
					case R.id.setFont:
						this.setSystemFontDialog(fontname);
						break;
					case R.id.bookmark:
						// Toggles the bookmark: an existing entry is removed without a toast,
						// otherwise true is stored under the font name and a toast confirms it;
						// the list is then refreshed to swap the star.
						if (App.app.sPreference.getValue(
								FontListActivity.this, fontname)) {
							App.app.sPreference.removeValue(
									FontListActivity.this, fontname);
						} else {
							App.app.sPreference.save(FontListActivity.this,
									fontname, true);
							App.app.toast
									.writeToast("You have bookmarked "
											+ fontname);
						}
						fontListAdapter.notifyDataSetChanged();
						break;
					case R.id.settings:
						// Passes the row position and the whole font list to the quick action menu
						// and shows it anchored at the settings icon.
						QuickActionMenu menu = new QuickActionMenu(
								FontListActivity.this, position,
								FontListActivity.this.fonts);
						QuickAction quick = menu.getQuickAction();
						quick.show(view);
						break;
					}
				}

				/**
				 * used to open the alertdialog.
				 * 
				 * @param fontname
				 *            the name of the font.
				 */
				private void setSystemFontDialog(String fontname) {
					// Builds a dialog whose custom inflated title carries a cancel icon, which
					// with the Ok button are the ways to close it.
					AlertDialog.Builder builder = new AlertDialog.Builder(
							FontListActivity.this);
					LayoutInflater inflater = (LayoutInflater) FontListActivity.this
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View titleView = inflater.inflate(
							R.layout.alertdialog_title_view, null);
					builder.setCustomTitle(titleView);
					TextView titleText = (TextView) titleView
							.findViewById(R.id.title);
					titleText.setText(
							App.app.mFonts.StringStyle("\u062f \u067c\u064a\u0644\u064a\u0641\u0648\u0646 \u0644\u06cc\u06a9\u0628\u06bc\u0647 \u063a\u0648\u0631\u0647 \u06a9\u0693\u0626!"));
					ImageView cancelImage = (ImageView) titleView
							.findViewById(R.id.cancel);
					builder.setCustomTitle(titleView);
					builder.setMessage(App.app.mFonts
							.StringStyle(MetaData.setTheFont));
					// Ok opens the system display settings screen through its intent action.
					builder.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int position) {

									Intent displayIntent = new Intent(
											"android.settings.DISPLAY_SETTINGS");
									startActivity(displayIntent);
									dialog.dismiss();

								}
							});

					// The dialog is created first so the cancel icon's listener can refer to it
					// and dismiss it.
					final AlertDialog ad = builder.create();
					cancelImage.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							ad.dismiss();
						}
					});

					ad.show();
				}
			};
		}

		/**
		 * hold the refrence of the views for the items of the list.
		 */
		private class Holder {
			TextView name;
			ImageView settings;
			ImageView bookmark;
			ImageView setFont;
			TextView text;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Ends the activity with the same slide-out transition as the back key in BaseActivity.
		case R.id.backPress:
			finish();
			super.overridePendingTransition(R.anim.slide_left_show,
					R.anim.slide_left_hide);
			break;
		case R.id.preview:
			clickPreview();
			break;
		case R.id.reset:
			clickReset();
			break;
		case R.id.close:
			clickClose();
			break;
		}

	}

	/**
	 * called when the user clicks on the text preview.
	 */
	private void clickPreview() {
		// Swaps the size controls for the text input, then sends a synthetic press and release at
		// the field's top-left corner so it behaves as if tapped.
		this.seekBarLayout.setVisibility(View.GONE);
		this.editTextLayout.setVisibility(View.VISIBLE);
		this.editText.requestFocus();
		this.editText.dispatchTouchEvent(MotionEvent.obtain(SystemClock
				.uptimeMillis(), SystemClock.uptimeMillis(),
				MotionEvent.ACTION_DOWN, 0, 0, 0));
		this.editText.dispatchTouchEvent(MotionEvent.obtain(SystemClock
				.uptimeMillis(), SystemClock.uptimeMillis(),
				MotionEvent.ACTION_UP, 0, 0, 0));
	}

	/**
	 * called when user click on close button.
	 */
	private void clickClose() {
		this.seekBarLayout.setVisibility(View.VISIBLE);
		this.editTextLayout.setVisibility(View.GONE);
		// Text of only spaces counts as empty: typing "  " sets the preview to "  " through
		// onTextChanged, and closing then restores the example text.
		if (this.isEmpty()) {
			fontText = MetaData.fontTextExample;
			this.fontListAdapter.notifyDataSetChanged();
		}

		hideKeyboard();
	}

	/**
	 * return weather the text is empty or not.
	 * 
	 * @return true if text is empty else false.
	 */
	private boolean isEmpty() {
		return this.editText.getText().toString().trim().length() == 0;
	}

	/**
	 * called when user clicks on the reset button.
	 */
	private void clickReset() {
		// Clearing empties the text, which leaves fontText unchanged, so it is set back here.
		this.editText.getText().clear();
		fontText = MetaData.fontTextExample;
		this.fontListAdapter.notifyDataSetChanged();
	}

	/**
	 * hides the keyboard for editText.
	 */
	private void hideKeyboard() {
		// The keyboard is hidden through whichever view has focus; with no focused view nothing
		// happens.
		View view = getCurrentFocus();
		if (view != null) {
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(view.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Text that is emptied does not change the preview, which keeps its last non-empty value.
		if (s.length() != 0) {
			// For example, typing "ab" and then deleting both characters leaves the preview
			// showing "a".
			fontText = s.toString();
			this.fontListAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * used to set the size of text
	 */
	private void setNewTextSize() {
		// Caps the size at 50: progress runs from 0 to 50, so the size runs from 5 to 55 before
		// the cap, and progress 45 to 50 all give 50.
		if (NEW_TEXT_Size > 50) {
			NEW_TEXT_Size = 50;
		}

	}

	/**
	 * notify the seekbar progress while changing.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progressValue,
			boolean fromUser) {
		// Runs for user and programmatic changes alike, since fromUser is not checked, and updates
		// the size, the label and every row.
		NEW_TEXT_Size = progressValue + FIXED_TEXT_SIZE;
		this.setNewTextSize();
		this.seekBarSizeView.setText("Size: " + NEW_TEXT_Size + "/"
				+ seekBar.getMax());
		this.fontListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

}
