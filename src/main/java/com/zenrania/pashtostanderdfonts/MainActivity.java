/*
 * Home screen: a list of six icon-and-label entries whose tap position selects a font list, the
 * font tester, an about dialog, a social page, a store search or an app share. The font list is
 * imported asynchronously by FontsImporter, delivered to getListedResults, registered with
 * FontManager, and passed as an extra to the two font screens. It is kept across recreation
 * through the saved bundle. App events are logged through the Facebook SDK on resume and pause.
 */
package com.zenrania.pashtostanderdfonts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.appevents.AppEventsLogger;
import com.dorvivio.android.font.mqb.pashtostanderdfonts.R;
import com.zenrania.pashtostanderdfonts.models.AboutDialog;
import com.onegravity.rteditor.fonts.FontInfo;
import com.onegravity.rteditor.fonts.FontManager;
import com.onegravity.rteditor.fonts.FontsImporter;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements FontsImporter.AsyncTaskListener, AdapterView.OnItemClickListener {
	private ArrayList<FontInfo> fonts;
	private ListView lv;
	private List<Data> mData;
	private FontsImporter fontsImporter;
	private AboutDialog aboutDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBar(this);// set up title
		setContentView(R.layout.activity_main);
		// May start the asynchronous font import, which fills fonts later through
		// getListedResults.
		getBundle(savedInstanceState);
		TextView title = (TextView) findViewById(R.id.title);
		title.setTypeface(App.app.mFonts.setTypefaceNoName());
		title.setText("\u067e\u069a\u062a\u0648 \u0645\u0639\u06cc\u0627\u0631\u064a \u0644\u06cc\u06a9\u0628\u06bc\u064a");
		mData = setData();
		lv = (ListView) findViewById(R.id.listView);
		lv.setAdapter(new ButtonsAdapter());
		lv.setOnItemClickListener(this);
		aboutDialog = new AboutDialog(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	    AppEventsLogger.activateApp(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppEventsLogger.deactivateApp(this);
	}

	/**
	 * A saved list is reused after recreation; the import runs on a fresh launch and when the
	 * screen was saved before it had finished.
	 */
	private void getBundle(Bundle savedInstanceState) {
		if (savedInstanceState != null)
			fonts = savedInstanceState.getParcelableArrayList(FontListActivity.FONT_KEY);
		if (fonts == null)
			getFonts();// get fonts
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// If the import has not finished yet, this stores null, and getBundle then imports again
		// after recreation.
		outState.putParcelableArrayList(FontListActivity.FONT_KEY, fonts);
	}

	// ====================
	// list view data
	// ====================

	private class Data {
		String txt;
		int id;

		public Data(String t, int id) {
			txt = t;
			this.id = id;
		}
	}

	/**
	 * The order of entries here defines the positions handled in onItemClick, so reordering
	 * entries means updating that switch too.
	 */
	private List<Data> setData() {
		List<Data> mData = new ArrayList<Data>();
		mData.add(new Data("\u0644\u06cc\u06a9\u0628\u06bc\u064a - \u0641\u0648\u0646\u067c\u0648\u0646\u0647", R.drawable.font_white));
		mData.add(new Data("\u0644\u06cc\u06a9\u0646\u0647", R.drawable.edit_white));
		mData.add(new Data("\u062f \u0627\u067e\u0644\u064a\u06a9\u06d0\u0634\u0646 \u067e\u0647 \u0627\u0693\u0647", R.drawable.about));
		mData.add(new Data("\u0641\u06d0\u0633\u0628\u0648\u06a9\u067e\u0627\u06bc\u0647", R.drawable.facebook_white));
		mData.add(new Data("\u0646\u0648\u0631 \u0627\u067e\u0644\u064a\u06a9\u06d0\u0634\u0646\u0648\u0646\u0647", R.drawable.google_play_white));
		mData.add(new Data("\u0634\u0631\u06cc\u06a9 \u064a\u06d0 \u06a9\u0693\u0626!", R.drawable.share_white));
		return mData;
	}

	@SuppressLint("InflateParams")
	private class ButtonsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position).txt;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * The typeface is set only when a row is first inflated. Reused rows keep it and only
		 * change their text and icon.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = ((LayoutInflater) MainActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_main_adapter, null);
				holder.txtView = (TextView) convertView.findViewById(R.id.textView);
				holder.txtView.setTypeface(App.app.mFonts.setTypefaceNoName());
				holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
				convertView.setTag(holder);
			} else
				holder = (Holder) convertView.getTag();
			holder.txtView.setText(mData.get(position).txt);
			holder.imageView.setImageResource(mData.get(position).id);
			return convertView;
		}

		private class Holder {
			TextView txtView;
			ImageView imageView;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Both font screens receive whatever list getListedResults last stored. The tester is
		// opened on the first font, at position 0.
		switch (position) {
		case 0:
			Intent intent1 = new Intent(MainActivity.this, FontListActivity.class);
			intent1.putExtra(FontListActivity.FONT_KEY, fonts);
			App.app.goToActivity(intent1, MainActivity.this);
			break;
		case 1:
			Intent intent = new Intent(MainActivity.this, FontTesterActivity.class);
			intent.putExtra(FontListActivity.FONT_KEY, fonts);
			intent.putExtra(FontListActivity.FONT_POSITION, 0);
			App.app.goToActivity(intent, MainActivity.this);
			break;
		case 2:// about
			aboutDialog.setDialog();
			break;
		case 3:// facebook
			aboutDialog.openFacebook(true);
			break;
		case 4:// other apps
			// Opens the store search for the publisher's apps in whatever app handles the view
			// intent.
			Intent intent3 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:MQB Apps"));
			startActivity(intent3);
			break;
		case 5:// share
			doShare();
			break;
		default:
			break;
		}
	}

	/**
	 * This activity is the listener, so results arrive in getListedResults.
	 */
	private void getFonts() {
		fontsImporter = new FontsImporter(this);
		fontsImporter.setListener(this);
		fontsImporter.execute();
	}

	@Override
	public void getListedResults(ArrayList<FontInfo> fonts) {
		this.fonts = fonts;
		FontManager.getFonts(this, this.fonts);// get fonts
	}

	/**
	 * Shares plain text made of the subject and this package's store page, built from the running
	 * package name, through a system chooser. If the package lookup fails, the trace is printed
	 * and nothing is shared.
	 */
	private void doShare() {
		String subject = "Pashto Standard Fonts";
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			String body = subject + "\n\nhttps://play.google.com/store/apps/details?id=" + info.packageName;
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
			intent.putExtra(android.content.Intent.EXTRA_TEXT, body);
			startActivity(Intent.createChooser(intent, "Share the app"));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
