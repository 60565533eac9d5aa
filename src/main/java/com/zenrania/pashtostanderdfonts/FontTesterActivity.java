/*
 * Hosts a rich-text editor in which the user types with one chosen font from a passed font list,
 * then changes the background colour or image, shares, saves and reopens writings. State comes
 * from the saved bundle after recreation, or from the launching intent plus the preferences on a
 * fresh start, and onPause writes the text back to the preferences. The colour picker, the image
 * picker result, the share menu item and the saved-writings store in the database all act on the
 * same editor field and the bgColor value.
 */
package com.zenrania.pashtostanderdfonts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.larswerkman.holocolorpicker.ColorPickerDialog;
import com.larswerkman.holocolorpicker.OnColorChangedListener;
import com.larswerkman.holocolorpicker.SetColorChangedListenerEvent;
import com.dorvivio.android.font.mqb.pashtostanderdfonts.R;
import com.zenrania.pashtostanderdfonts.database.LikanaDB;
import com.zenrania.pashtostanderdfonts.models.ShareOperation;
import com.zenrania.pashtostanderdfonts.objects.SavedWriting;
import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.RTManager;
import com.onegravity.rteditor.RTToolbar;
import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.api.RTMediaFactoryImpl;
import com.onegravity.rteditor.api.RTProxyImpl;
import com.onegravity.rteditor.fonts.FontInfo;
import com.onegravity.rteditor.fonts.FontManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

@SuppressLint({"NewApi", "InflateParams"})
public class FontTesterActivity extends BaseActivity {
	// The single editor field that every menu action reads or changes.
	private RTEditText mRTMessageField;
	private RTManager mRTManager;
	private LikanaDB lDB;
	// Snapshot of the stored writings, rebuilt by openWriting; both the dialog adapter and the
	// item listeners index into it by position.
	private ArrayList<SavedWriting> writing;
	// bgColor starts at -1, which as an ARGB int is opaque white, the same value as Color.WHITE.
	private int fontPosition = 0, bgColor = -1;
	private static int PICK_IMAGE_REQUEST = 2;
	private static String MESSAGE = "message";
	private String message = "";
	private ArrayList<FontInfo> fonts;
	private int mPickerId;

	// After recreation, fonts, the font position, the message and the background colour all come
	// from the saved bundle, and the fonts are registered again with FontManager. On a fresh start
	// only fonts and the position come from the intent extras, the text comes from the preference
	// saved by onPause, and bgColor keeps its default.
	private void getBundle(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			fonts = savedInstanceState.getParcelableArrayList(FontListActivity.FONT_KEY);
			fontPosition = savedInstanceState.getInt(FontListActivity.FONT_POSITION);
			message = savedInstanceState.getString(MESSAGE);
			bgColor = savedInstanceState.getInt("bgColor");
			FontManager.getFonts(this, fonts);// get fonts
		} else {
			Bundle bundle = getIntent().getExtras();
			fonts = bundle.getParcelableArrayList(FontListActivity.FONT_KEY);
			fontPosition = bundle.getInt(FontListActivity.FONT_POSITION);
			message = App.app.sPreference.getWriting(this, MESSAGE);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mRTManager.onSaveInstanceState(outState);
		// These keys mirror the ones getBundle reads back, so any change must be made in both
		// places.
		outState.putParcelableArrayList(FontListActivity.FONT_KEY, fonts);
		outState.putInt(FontListActivity.FONT_POSITION, fontPosition);
		outState.putString(MESSAGE, message);
		outState.putInt("bgColor", bgColor);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBar(this);// set up title
		// Must run before the layout and editor setup, because lines below read bgColor, message,
		// fonts and fontPosition.
		getBundle(savedInstanceState);
		setTheme(R.style.ThemeLight);
		setContentView(R.layout.rte_demo_1);
		// Create RTManager
		RTApi rtApi = new RTApi(this, new RTProxyImpl(this), new RTMediaFactoryImpl(this, true));
		// Passing savedInstanceState lets the manager restore its own saved state.
		mRTManager = new RTManager(rtApi, savedInstanceState);

		// Register toolbar. This will enable toolbar status updates and will
		// also
		// update the enabled state of the toolbar.
		ViewGroup toolbarContainer = (ViewGroup) findViewById(R.id.rte_toolbar_container);
		RTToolbar rtToolbar = (RTToolbar) findViewById(R.id.rte_toolbar);
		if (rtToolbar != null) {
			mRTManager.registerToolbar(toolbarContainer, rtToolbar);
		}

		// Register 1st EditText
		mRTMessageField = (RTEditText) findViewById(R.id.rtEditText_1);
		mRTMessageField.setBackgroundColor(bgColor);
		mRTManager.registerEditor(mRTMessageField, true);
		if (message != null)
			mRTMessageField.setRichTextEditing(true, message);
		// Requires fonts to be non-null and fontPosition to be a valid index in it; the editor
		// takes that font's typeface.
		mRTMessageField.setTypeface(App.app.mFonts.setTypeface(fonts.get(fontPosition).getFilename()));
		mRTMessageField.requestFocus();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stores the trimmed HTML form of the text, which getBundle reads back on the next fresh
		// start.
		App.app.sPreference.saveWriting(this, MESSAGE, Html.toHtml(mRTMessageField.getText()).trim());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// unregister toolbar
		if (mRTManager != null)
			mRTManager.onDestroy(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return true;
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every branch falls through to return false.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.slide_left_show, R.anim.slide_left_hide);
			break;
		case R.id.bgColor:
			getBackgroundColor();
			break;
		case R.id.share:
			// Empty text only raises a toast. Otherwise the cursor is hidden before the field and
			// the current bgColor are handed to ShareOperation.
			if (mRTMessageField.getText().length() > 0) {
				mRTMessageField.setCursorVisible(false);
				new ShareOperation(this, item.getItemId(), mRTMessageField, bgColor);
			} else
				App.app.toast.writeToast("The text field is empty!");
			break;
		case R.id.bgImage:
			getBgImage();
			break;
		case R.id.menuSave:
			saveWriting();
			break;
		case R.id.menuOpen:
			openWriting();
			break;
		default:
			break;
		}
		return false;
	}

	// The dialog opens on white. The change listener is not set on the dialog directly; it is
	// posted on the default EventBus inside an event tagged with the dialog's id. Each colour
	// change updates bgColor and repaints the field, and that value is later saved and passed to
	// sharing.
	private void getBackgroundColor() {
		// open a dialog
		ColorPickerDialog dialog = new ColorPickerDialog(this, Color.WHITE, false).show();
	    OnColorChangedListener mColorChangedlistener = new OnColorChangedListener() {
			
			@Override
			public void onColorChanged(int color) {
				bgColor = color;
				mRTMessageField.setBackgroundColor(bgColor);
				mRTMessageField.invalidate();
			}
		};
		mPickerId = dialog.getId();
	    
	   EventBus.getDefault().post(new SetColorChangedListenerEvent(mPickerId, mColorChangedlistener));
	}

	private void getBgImage() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, PICK_IMAGE_REQUEST);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
			Uri selectedImage = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
			// No cursor, no row or no DATA column gives no path, and a path that cannot be decoded
			// gives no bitmap; either is an invalid image.
			String picturePath = null;
			if (cursor != null) {
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				if (cursor.moveToFirst() && columnIndex >= 0)
					picturePath = cursor.getString(columnIndex);
				cursor.close();
			}
			// The cursor is already closed here, so only the path string is used for decoding.
			Bitmap bitmap = picturePath == null ? null : BitmapFactory.decodeFile(picturePath);
			if (bitmap != null)
				getImageBounds(bitmap);
			else
				App.app.toast.writeToast("Invalid Image!");
		}
	}

	@SuppressLint("NewApi")
	private void getImageBounds(Bitmap bitmap) {
		int iW = bitmap.getWidth();

		if (bitmap.getHeight() > 36) {
			int tW = mRTMessageField.getWidth(), tH = mRTMessageField.getHeight();
			if (iW >= tW / 2) {
				Bitmap scaleBitmap = getResizedBitmap(bitmap, tW, tH);
				bgColor = getDominantColor(scaleBitmap);
				mRTMessageField.setBackground(new BitmapDrawable(getResources(), scaleBitmap));
			} else if (iW < tW / 2)
				mRTMessageField.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getResources(), bitmap), null, null, null);
			else
				App.app.toast.writeToast("Invalid Image!");
		} else
			App.app.toast.writeToast("Invalid Image!");
	}

	// Scales each axis independently, so the aspect ratio is not kept: a 400x200 bitmap resized to
	// 800x600 uses factors 2.0 and 3.0. The input bitmap is recycled, so callers must use only the
	// returned one afterwards.
	public Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
		int width = bm.getWidth(), height = bm.getHeight();
		float scaleWidth = ((float) newWidth) / width, scaleHeight = ((float) newHeight) / height;

		// create a matrix for the manipulation
		Matrix matrix = new Matrix();

		// resize the bit map
		matrix.postScale(scaleWidth, scaleHeight);

		// recreate the new Bitmap
		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
		bm.recycle();

		return resizedBitmap;
	}

	// Filtered scaling down to a single pixel blends the whole image into one colour, which is
	// returned as an ARGB int.
	public static int getDominantColor(Bitmap bitmap) {
		Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, 1, 1, true);
		return bitmap1.getPixel(0, 0);
	}

	// =======================
	// Save writing
	// =======================

	private void saveWriting() {
		lDB = new LikanaDB(this);
		ArrayList<SavedWriting> writing = lDB.getAllWritings();
		String htmlEncodedString = Html.toHtml(mRTMessageField.getText());
		if (htmlEncodedString.trim().length() > 0) {
			boolean flag = true;
			if (writing.size() > 0) {
				for (SavedWriting s : writing) {
					if (s.getData().equals(htmlEncodedString)) {
						flag = false;
						break;
					}
				}
			}
			if (flag) {
				lDB.insertWriting(htmlEncodedString);
				App.app.toast.writeToast("Saved successfuly...");
			}
		}
	}

	// ===========================
	// Open writing
	// ===========================

	private void openWriting() {
		lDB = new LikanaDB(this);
		writing = new ArrayList<SavedWriting>();
		for (SavedWriting s : lDB.getAllWritings())
			writing.add(s);

		AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.alertdialog_title_view, null);
		final WritingDialogListAdapter wdla = new WritingDialogListAdapter();
		builderSingle.setCustomTitle(v);
		TextView title = ((TextView) v.findViewById(R.id.title));
		title.setText(App.app.mFonts.StringStyle("\u0644\u06cc\u06a9\u0646\u064a"));
		ImageView cancelImage = (ImageView) v.findViewById(R.id.cancel);
		builderSingle.setAdapter(wdla, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mRTMessageField.setText(Html.fromHtml(writing.get(which).getData()));
				dialog.dismiss();
			}
		});
		final AlertDialog ad = builderSingle.create();
		ad.setCancelable(true);
		ad.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				ListView lv = ad.getListView();
				// long click deletes the writing and reopens the list
				lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
						lDB.deleteWriting(writing.get(position).getNumber());
						App.app.toast.writeToast("deleted successfuly...");
						ad.dismiss();
						openWriting();
						return true;
					}
				});
			}
		});
		// The custom title's cancel image is the dialog's close button.
		cancelImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ad.dismiss();
			}
		});
		ad.show();
	}

	@SuppressLint("InflateParams")
	private class WritingDialogListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return writing.size();
		}

		@Override
		public Object getItem(int position) {
			// The click listeners read from the writing list directly, so no item object is needed
			// here.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Views are reused through the Holder tag. Each row shows only the first space-separated
		 * word of the writing's plain text followed by "...": "hello world" shows as "hello...",
		 * and empty text shows just "...".
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = ((LayoutInflater) FontTesterActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_open_writing, null);
				holder.txt = (TextView) convertView.findViewById(R.id.mSave);
				convertView.setTag(holder);
			} else
				holder = (Holder) convertView.getTag();
			String[] sp = Html.fromHtml(writing.get(position).getData()).toString().split(" ");
			String s = sp[0].trim() + "...";
			holder.txt.setText(App.app.mFonts.StringStyle(s));
			return convertView;
		}

		private class Holder {
			TextView txt;
		}
	}
}
