/*
 * Shares a text view as an image, or saves its text. For sharing, the text view and an inflated
 * footer are measured, cached and stacked into one PNG in the external cache, then offered through
 * a chooser. For saving, the text goes to LikanaDB as HTML. The first constructor wires a row's
 * share and save icons to onClick, and the second runs a menu action at once. Context, text view,
 * footer color and bitmap list are static, so each construction replaces them for every instance.
 */
package com.zenrania.pashtostanderdfonts.models;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvivio.android.font.mqb.pashtostanderdfonts.R;
import com.zenrania.pashtostanderdfonts.App;
import com.zenrania.pashtostanderdfonts.database.LikanaDB;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ShareOperation implements View.OnClickListener {

	private ImageView save;
	private ImageView share;
	private View convertView;
	private static TextView txtView;
	private static Context context;
	/**
	 * A value of -1 keeps the footer's own background. Only the second constructor sets this, so
	 * with the first it keeps the last value set, which is 0 before any.
	 */
	private static int bitmapColor;
	private static int viewHeight;
	private static List<Bitmap> bmps;
	private LikanaDB lDB;

	public ShareOperation(Context context, View v, TextView viewSharable) {
		super();
		ShareOperation.context = context;
		convertView = v;
		ShareOperation.txtView = viewSharable;
		initViews();
	}

	/**
	 * This runs the menu action at once; only R.id.share acts, and other ids do nothing.
	 */
	public ShareOperation(Context context, int id, TextView viewSharable,
			int bitColor) {
		super();
		ShareOperation.context = context;
		ShareOperation.txtView = viewSharable;
		ShareOperation.bitmapColor = bitColor;
		getMenuId(id);
	}

	private void getMenuId(int id) {
		switch (id) {
		case R.id.share:
			doShare();
			break;
		}
	}

	private void initViews() {
		share = (ImageView) convertView.findViewById(R.id.share);
		save = (ImageView) convertView.findViewById(R.id.save);
		share.setOnClickListener(ShareOperation.this);
		save.setOnClickListener(ShareOperation.this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share:
			doShare();
			break;
		case R.id.save:
			doSave();
			break;
		}
	}

	private void doSave() {
		lDB = new LikanaDB(context);
		// The cast needs Spanned text; converting to HTML keeps its spans in the stored string.
		String htmlEncodedString = Html.toHtml((Spanned) txtView.getText());
		lDB.insertWriting(htmlEncodedString);
		App.app.toast.writeToast("Saved successfuly...");
	}

	private void doShare() {
		try {
			// This catches every Exception, so failures while measuring or drawing also end in the
			// toast.
			context.startActivity(Intent.createChooser(getImage(), "Share"));
		} catch (Exception e) {
			Toast.makeText(context, "It can't be shared ...", Toast.LENGTH_SHORT).show();
		}
	}

	public Intent getImage() throws IOException {
		File cache = context.getApplicationContext().getExternalCacheDir();
		// Only the cache directory's direct children are deleted before toshare.PNG is written.
		DeleteFile(cache);
		File sharefile = new File(cache, "toshare.PNG");
		try (FileOutputStream out = new FileOutputStream(sharefile)) {
			Bitmap mBitmap = getWholeListViewItemsToBitmap();
			BITMAP_RESIZER(mBitmap, mBitmap.getWidth(), mBitmap.getHeight())
					.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} catch (IOException e) {
			// A partial image is removed and the failure goes on to doShare, which says so.
			sharefile.delete();
			throw e;
		}
		return share(sharefile);
	}

	void DeleteFile(File fileOrDirectory) {
		if (fileOrDirectory.isDirectory())
			for (File child : fileOrDirectory.listFiles())
				child.delete();
		return;
	}

	private Intent share(File sharefile) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/*");
		share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + sharefile));
		return share;
	}

	// Draws the text view and the footer one below the other into a single bitmap
	private static Bitmap getWholeListViewItemsToBitmap() {
		int iHeight = 0;
		Paint paint = new Paint();
		bmps = new ArrayList<Bitmap>();
		viewHeight = 0;
		// setViews() is evaluated first, so bmps and viewHeight are filled before viewHeight is
		// read as the height. Example: a 600 px text and a 120 px footer give 720 px, with the
		// footer drawn at y 600.
		Bitmap bigbitmap = Bitmap.createBitmap(setViews().getMeasuredWidth(),
				viewHeight, Bitmap.Config.ARGB_8888);
		Canvas bigcanvas = new Canvas(bigbitmap);
		for (int i = 0; i < bmps.size(); i++) {
			Bitmap bmp = bmps.get(i);
			bigcanvas.drawBitmap(bmp, 0, iHeight, paint);
			iHeight += bmp.getHeight();
		}
		return bigbitmap;
	}

	public Bitmap BITMAP_RESIZER(Bitmap bitmap, int newWidth, int newHeight) {
		Bitmap scaledBitmap = Bitmap.createBitmap(newWidth, newHeight,
				Bitmap.Config.ARGB_8888);

		// This is called with the bitmap's own size, so both ratios are 1. Example: 400 by 300
		// gives middle 200, 150 and a draw at 0, 0.
		float ratioX = newWidth / (float) bitmap.getWidth();
		float ratioY = newHeight / (float) bitmap.getHeight();
		float middleX = newWidth / 2.0f;
		float middleY = newHeight / 2.0f;

		Matrix scaleMatrix = new Matrix();
		scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

		Canvas canvas = new Canvas(scaledBitmap);
		canvas.setMatrix(scaleMatrix);
		canvas.drawBitmap(bitmap, middleX - bitmap.getWidth() / 2, middleY
				- bitmap.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

		return scaledBitmap;
	}

	private static View setViews() {

		// The call order sets the stacking, text above footer; the returned text view sets the
		// width.
		pocketBitmaps(txtView);
		pocketBitmaps(setFooter());
		return txtView;
	}

	private static void pocketBitmaps(View theView) {

		View view = getView(theView);
		bmps.add(Bitmap.createBitmap(view.getDrawingCache(true)));
		viewHeight += view.getMeasuredHeight();
	}

	private static View getView(View pView) {
		// Both views are measured at exactly the text view's current width with unbounded height,
		// so the footer matches it. The text view must already be laid out.
		pView.measure(
				View.MeasureSpec.makeMeasureSpec(txtView.getWidth(),
						View.MeasureSpec.EXACTLY), View.MeasureSpec
						.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		pView.layout(0, 0, pView.getMeasuredWidth(), pView.getMeasuredHeight());
		pView.setDrawingCacheEnabled(true);
		pView.buildDrawingCache();
		return pView;
	}

	@SuppressLint("InflateParams")
	private static View setFooter() {
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mView = mInflater.inflate(R.layout.mqb, null);
		if (bitmapColor != -1)
			mView.setBackgroundColor(bitmapColor);
		return mView;
	}

	public static int getBackgroundColor(TextView textView) {
		int color = 0;

		// The cast needs a ColorDrawable background; from Honeycomb on, getColor reads it.
		ColorDrawable drawable = (ColorDrawable) textView.getBackground();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			color = drawable.getColor();
		} else {
			// Older ColorDrawable has no getColor(), so read the color from its state
			try {
				Field field = drawable.getClass().getDeclaredField("mState");
				field.setAccessible(true);
				Object object = field.get(drawable);
				field = object.getClass().getDeclaredField("mUseColor");
				field.setAccessible(true);
				color = field.getInt(object);

			} catch (Exception e) {
			}
		}
		// The color stays 0 when the reflection path fails.
		return color;
	}
}
