/*
 * Builds and shows an about dialog. setDialog inflates a body and a custom title, fills the
 * version line and the styled about text, then getDialog shows the dialog and keeps it in
 * alertDialog. The title's cancel icon routes clicks to onClick, which dismisses the kept dialog.
 * openFacebook and sendEmail are separate public entry points that launch other apps from the
 * stored context.
 */
package com.zenrania.pashtostanderdfonts.models;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivio.android.font.mqb.pashtostanderdfonts.R;
import com.zenrania.pashtostanderdfonts.App;

public class AboutDialog implements View.OnClickListener {

	@SuppressLint("InflateParams") public AboutDialog(Context context) {
		super();
		this.context = context;
	}

	/**
	 * This is set only once getDialog has shown the dialog, so onClick checks it for null first.
	 */
	private AlertDialog alertDialog;
	private Context context;

	@SuppressLint("InflateParams") public void setDialog() {

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogLayout = inflater.inflate(R.layout.about_alertdlog, null);

		View titleView = inflater.inflate(R.layout.alertdialog_title_view, null);

		setVersion(dialogLayout);
		setAboutText(dialogLayout);

		getDialog(dialogLayout, titleView);
	}

	private void setVersion(View dialogLayout) {

		// The version line is a fixed label plus this package's versionName. If the lookup fails,
		// the exception is only printed and the view keeps its layout text.
		TextView version = (TextView) dialogLayout.findViewById(R.id.version);
		version.setTypeface(App.app.mFonts.setTypefaceNoName());
		PackageInfo pInfo;
		try {
			pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version.setText("نسخه :" + pInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void setAboutText(View dialogLayout) {
		TextView about = (TextView) dialogLayout.findViewById(R.id.about);
		about.setTypeface(App.app.mFonts.setTypefaceNoName());
		about.setText(StyleMatchers());
		// This lets the text view pass taps on to any clickable spans that StyleMatchers set.
		about.setMovementMethod(LinkMovementMethod.getInstance());
	}

	private View getTitleView(View titleView) {

		TextView titleText = (TextView) titleView.findViewById(R.id.title);
		titleText.setText(App.app.mFonts.StringStyle("د سافټوېر په اړه"));

		ImageView cancelImage = (ImageView) titleView.findViewById(R.id.cancel);
		cancelImage.setOnClickListener(this);
		return titleView;
	}

	@Override
	public void onClick(View v) {
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
	}

	private void getDialog(View dialogLayout, View titleView) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(dialogLayout);
		builder.setCustomTitle(getTitleView(titleView));
		alertDialog = builder.show();

	}

	// Highlights the known words of the about text; most of them become clickable spans
	private SpannableString StyleMatchers() {

		// Each entry of WordsInStrings.mWords is found with indexOf, so only its first occurrence
		// is styled. Entries equal to 3 to 5 get size 1.2 and DarkRed with no WordsInStrings span.
		// Entries equal to 0 to 2 get size 1.2, an underline and a WordsInStrings span. Other
		// entries get only that span. Example: a 6-letter word at index 20 is spanned over 20 to
		// 26.
		SpannableString WordtoSpan = new SpannableString(MetaData.about);
		int start;
		int end;
		for (String word : WordsInStrings.mWords) {
			start = MetaData.about.indexOf(word);
			end = start + word.length();
			start = (start < 0) ? 0 : start;
			if (word.equals(WordsInStrings.mWords[5]) || word.equals(WordsInStrings.mWords[4]) || word.equals(WordsInStrings.mWords[3])) {
				WordtoSpan.setSpan(new RelativeSizeSpan(1.2f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				WordtoSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.DarkRed)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				if (word.equals(WordsInStrings.mWords[0]) || word.equals(WordsInStrings.mWords[1]) || word.equals(WordsInStrings.mWords[2])) {
					WordtoSpan.setSpan(new RelativeSizeSpan(1.2f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					WordtoSpan.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				WordtoSpan.setSpan(new WordsInStrings(context), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return WordtoSpan;
	}

	/**
	 * The who flag picks the address pair: true gives the page pair and false the author pair. If
	 * the Facebook app is installed, getFacebook picks the link by its versionCode. Otherwise
	 * NameNotFoundException opens addressOne in any web viewer.
	 */
	public void openFacebook(boolean who) {
		String addressOne = "https://www.facebook.com/examplepage";
		String addressTwo = "fb://page/100000000000001";
		if (!who) {
			addressOne = "https://www.facebook.com/exampleauthor";
			addressTwo = "https://www.facebook.com/1000000002";
		}

		try {
			int versionCode = context.getPackageManager().getPackageInfo("com.facebook.katana", 0).versionCode;
			getFacebook(versionCode, addressOne, addressTwo);
		} catch (PackageManager.NameNotFoundException e) {
			mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(addressOne));
			context.startActivity(mIntent);
		}

	}

	// Newer Facebook app versions open web addresses through the facewebmodal link
	private void getFacebook(int versionCode, String addressOne, String addressTwo) {
		Uri uri;
		// Example: versionCode 3002849 takes the else branch and opens addressTwo directly.
		if (versionCode >= 3002850) {
			uri = Uri.parse("fb://facewebmodal/f?href=" + addressOne);
			context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} else {
			mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(addressTwo));
			context.startActivity(mIntent);
		}
	}

	public void sendEmail() {
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		intent.setData(Uri.parse("mailto:")); // only email apps should handle this
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "contact@mail.example" });

		// When no app handles mailto, resolveActivity returns null and nothing happens, where
		// startActivity would throw.
		if (intent.resolveActivity(context.getPackageManager()) != null) {
			context.startActivity(intent);
		}
	}

	private Intent mIntent;
}
