package com.zenrania.pashtostanderdfonts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.Toast;

import com.zenrania.pashtostanderdfonts.models.FontToast;
import com.zenrania.pashtostanderdfonts.models.Fonts;
import com.zenrania.pashtostanderdfonts.models.MetaData;
import com.zenrania.pashtostanderdfonts.models.SharedPreference;
import com.dorvivio.android.font.mqb.pashtostanderdfonts.R;

import java.io.File;

/**
 * Application subclass whose onCreate publishes itself through the static app field, so every
 * App.app member below is null until onCreate has run.
 */
public class App extends Application {

	public static App app;
	public Fonts mFonts;
	public static String dirPath = "PashtoFonts/";
	private ProgressDialog pDialog;
	public FontToast toast;
	public MetaData metaData;
	public SharedPreference sPreference;
	/**
	 * Fixed once when the class loads; it uses a different folder name than dirPath and is not
	 * referenced by any method here.
	 */
	public static final String DATA_PATH = Environment
			.getExternalStorageDirectory() + "/QuranInPashtoData/";

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the helpers are built so that code they run can already reach App.app.
		App.app = this;
		mFonts = new Fonts(this);
		toast = new FontToast(this);
		metaData = new MetaData();
		sPreference = new SharedPreference(this);
	}

	/**
	 * Create the dir if not exists
	 * 
	 * @return false if the dir could not be created.
	 */
	@SuppressLint("ShowToast")
	public boolean createDirIfNotExists() {
		System.out.println("dir ...");
		boolean ret = true;
		// Resolved again on each call rather than cached, so a changed external storage root is
		// picked up.
		File file = new File(Environment.getExternalStorageDirectory(), dirPath);
		if (!file.exists()) {
			if (!file.mkdirs()) {
				Toast.makeText(App.app, "Problem creating Image folder", Toast.LENGTH_SHORT).show();
				// An existing path returns true without creating anything; false only when mkdirs
				// fails.
				ret = false;
			}
		}
		return ret;
	}

	/**
	 * Gets the app dir path
	 * 
	 * @return the path of the app dir.
	 */
	public String getDirPath() {
		File file = new File(Environment.getExternalStorageDirectory(), dirPath);
		return file.toString();
	}

	/**
	 * starts the activity using thread.
	 * 
	 * @param mIntent
	 *            contains the perticular activity.
	 * @param mContext
	 *            contains the context of activity.
	 */
	public void goToActivity(final Intent mIntent, final Context mContext) {
		// Indeterminate and not cancelable, so the user cannot dismiss it while the activity is
		// starting.
		pDialog = ProgressDialog.show(mContext, null, null, true, false);
		pDialog.setContentView(R.layout.quick_action_progress_layout);
		// startActivity, the dismiss and the transition run on this new thread, not the thread
		// that called this method.
		new Thread() {
			public void run() {
				mContext.startActivity(mIntent);
				pDialog.dismiss();
				// Casts mContext to Activity, so a caller must pass an Activity rather than any
				// other Context.
				animation(mContext);
			};
		}.start();

	}

	/**
	 * using to show the page transtion.
	 * 
	 * @param mContext
	 *            context of the activity.
	 */
	private void animation(final Context mContext) {
		((Activity) mContext).overridePendingTransition(
				R.anim.slide_right_show,
				R.anim.slide_right_hide);
	}

}
