/*
 * Scans assets off the UI thread. onPreExecute shows a progress dialog. doInBackground feeds every
 * file in the assets "xml" folder to one XmlParser. onPostExecute dismisses the dialog and passes
 * the parser's accumulated list to the listener on the UI thread. The listener comes from the
 * constructor or from setListener, which must be called before execution.
 */
package com.onegravity.rteditor.fonts;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.util.Log;

import com.dorvivio.android.font.mqb.pashtostanderdfonts.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class FontsImporter extends AsyncTask<Void, Void, Void> {
	private Context context;
	private ProgressDialog progressDialog;
	private XmlParser parser;

	public interface AsyncTaskListener {
		void getListedResults(ArrayList<FontInfo> results);
	}

	private AsyncTaskListener mListener;

	public final void setListener(AsyncTaskListener listener) {
		mListener = listener;
	}

	public FontsImporter(Context context) {
		this.context = context;
		parser = new XmlParser();
	}

	public FontsImporter(Context context, AsyncTaskListener listener) {
		this.context = context;
		this.mListener = listener;
		parser = new XmlParser();
	}

	@Override
	protected void onPreExecute() {
		// The dialog is indeterminate and cannot be cancelled, with no title or message, and the
		// custom layout replaces its content.
		progressDialog = ProgressDialog.show(context, null, null, true, false);
		progressDialog.setContentView(R.layout.quick_action_progress_layout);
	}

	@Override
	protected Void doInBackground(Void... arg0) {

		parseAssets();

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {

		super.onPostExecute(result);
		progressDialog.dismiss();
		getfonts();

	}

	private void getfonts() {
		// With no listener, the parsed list goes nowhere.
		if (mListener != null) {
			 mListener.getListedResults(
			 parser.getFontInfo() );
		}
	}

	private void parseAssets() {
		AssetManager assetManager = context.getAssets();
		try {
			String[] files = assetManager.list("xml");
			// Each file adds at most one entry to the parser's shared list. An IOException on any
			// file ends the loop, and entries already parsed are kept.
			for (String filename : files) {
				InputStream in = assetManager.open("xml/" + filename);
				parser.setInputStream(in);
			}
		} catch (IOException e) {
			Log.e("tag", e.getMessage());
		}
	}
}
