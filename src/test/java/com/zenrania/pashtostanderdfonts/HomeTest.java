/*
 * Tests MainActivity's home screen under Robolectric. Each test starts it through Launch.main,
 * which waits until its fonts are imported, then taps a row by position and checks the intent that
 * row starts. Rows 0 and 1 open the font list and the writing screen with the fonts passed along,
 * row 2 shows an about dialog with links, row 3 opens the Facebook page, row 4 the store search
 * and row 5 a share chooser. Other tests check that the font list survives recreation and that
 * pause and resume run with the Facebook SDK initialized.
 */
package com.zenrania.pashtostanderdfonts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvivio.android.font.mqb.pashtostanderdfonts.R;
import com.facebook.FacebookSdk;
import com.onegravity.rteditor.fonts.FontInfo;
import com.zenrania.pashtostanderdfonts.models.MetaData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

/** The home screen: its rows and what each one opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * The controller is kept so that tests can recreate the screen and drive its lifecycle.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void start() {
		controller = Launch.main();
		activity = controller.get();
	}

	@Test
	public void rowsShowIconAndLabelAndRecreationKeepsTheList() {
		ListView rows = activity.findViewById(R.id.listView);
		// getView builds row 2 straight from the adapter, with no layout pass needed.
		View row = rows.getAdapter().getView(2, null, rows);
		TextView label = row.findViewById(R.id.textView);
		assertSame(App.app.mFonts.setTypefaceNoName(), label.getTypeface());
		assertNotNull(((ImageView) row.findViewById(R.id.imageView)).getDrawable());

		ArrayList<FontInfo> fonts = Launch.fonts(activity);
		// recreate saves the instance state and builds a new activity from it.
		controller.recreate();
		// taken back from the saved state at once, with no import running
		assertEquals(fonts.size(), Launch.fonts(controller.get()).size());
		assertEquals(fonts.get(2).getName(), Launch.fonts(controller.get()).get(2).getName());

		// saved before the import had finished: the recreated screen imports the fonts itself
		Bundle saved = new Bundle();
		// A null list under FONT_KEY is what the screen saves when its import hasn't finished yet.
		saved.putParcelableArrayList(FontListActivity.FONT_KEY, null);
		ActivityController<MainActivity> early = Robolectric.buildActivity(MainActivity.class).setup(saved);
		// waitFor idles the looper until the new screen's own import fills its fonts, and fails
		// after 1000 rounds.
		Launch.waitFor(() -> Launch.fonts(early.get()) != null);
	}

	@Test
	public void firstRowOpensTheFontListWithTheFonts() {
		Intent intent = Launch.clickHomeRow(activity, 0);
		assertEquals(FontListActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(3, intent.getParcelableArrayListExtra(FontListActivity.FONT_KEY).size());
		// The slide animation may be set after the start is recorded, so it is polled rather than
		// read once.
		Launch.waitFor(() -> shadowOf(activity).getPendingTransitionEnterAnimationResourceId() == R.anim.slide_right_show);
	}

	@Test
	public void secondRowOpensTheWritingScreenAtTheFirstFont() {
		Intent intent = Launch.clickHomeRow(activity, 1);
		assertEquals(FontTesterActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(3, intent.getParcelableArrayListExtra(FontListActivity.FONT_KEY).size());
		// The writing screen opens at the first font, position 0.
		assertEquals(0, intent.getIntExtra(FontListActivity.FONT_POSITION, -1));
	}

	@Test
	public void aboutDialogShowsVersionAndLinksAndClosesByItsIcon() {
		ListView rows = activity.findViewById(R.id.listView);
		// Row 2 opens a dialog and starts no activity, so it is clicked directly;
		// Launch.clickHomeRow would wait for a start that never comes.
		rows.performItemClick(null, 2, 2);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The version label ends with the app's version, 1.0 here.
		assertEquals("\u0646\u0633\u062e\u0647 :1.0", ((TextView) dialog.findViewById(R.id.version)).getText().toString());
		TextView about = dialog.findViewById(R.id.about);
		// The links are spans over exactly this text, so offsets found in MetaData.about also hold
		// in the TextView.
		assertEquals(MetaData.about, about.getText().toString());

		Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		ResolveInfo mailApp = new ResolveInfo();
		mailApp.activityInfo = new ActivityInfo();
		mailApp.activityInfo.packageName = "mail.app";
		mailApp.activityInfo.name = "mail.app.Compose";
		// A registered mail app lets the mailto intent resolve, so the address link can start it.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(mail, mailApp);
		assertEquals(Intent.ACTION_SENDTO, clickWord(about, "contact@mail.example").getAction());
		// the studio's name in the text opens the Facebook page
		assertEquals("https://www.facebook.com/examplepage", clickWord(about, "Nimbus Studio").getDataString());
		// the author's name opens the author's page; the text's first words are no link
		assertEquals("https://www.facebook.com/exampleauthor", clickWord(about, "\u0627\u062d\u0645\u062f \u0646\u0648\u0631\u064a").getDataString());
		// No clickable span covers the first character of the text.
		assertEquals(0, ((Spanned) about.getText()).getSpans(0, 1, ClickableSpan.class).length);

		dialog.findViewById(R.id.cancel).performClick();
		assertFalse(dialog.isShowing());
	}

	private Intent clickWord(TextView about, String word) {
		Spanned text = (Spanned) about.getText();
		// as LinkMovementMethod finds the span under a tapped character of the word
		int start = MetaData.about.indexOf(word);
		assertTrue(start >= 0);
		// The tap falls on the middle of the word: a 20-letter word starting at offset 10 is
		// tapped at offset 20.
		int tapped = start + word.length() / 2;
		ClickableSpan[] links = text.getSpans(tapped, tapped, ClickableSpan.class);
		// Exactly one link lies under the tap, so the word belongs to one span alone.
		assertEquals(1, links.length);
		links[0].onClick(about);
		// nextStarted polls, so a start made on another thread is still caught.
		return Launch.nextStarted(activity);
	}

	@Test
	public void facebookRowOpensTheWebPageOrTheAppsLink() {
		// With no Facebook app installed, the row opens the page as a web address.
		assertEquals("https://www.facebook.com/examplepage", Launch.clickHomeRow(activity, 3).getDataString());

		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		facebook.versionCode = 3002850;
		shadowOf(activity.getPackageManager()).installPackage(facebook);
		// With the Facebook app installed at this version code, the same page is wrapped in the
		// app's own link scheme.
		assertEquals("fb://facewebmodal/f?href=https://www.facebook.com/examplepage", Launch.clickHomeRow(activity, 3).getDataString());
	}

	@Test
	public void storeAndShareRowsStartTheirIntents() {
		Intent store = Launch.clickHomeRow(activity, 4);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The store row searches the store by its publisher.
		assertEquals("http://play.google.com/store/search?q=pub:MQB Apps", store.getDataString());

		Intent chooser = Launch.clickHomeRow(activity, 5);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The share text ends with the app's own store page.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(
				"https://play.google.com/store/apps/details?id=com.dorvivio.android.font.mqb.pashtostanderdfonts"));
	}

	@Test
	public void resumeAndPauseReachTheAppEventsLogger() {
		// Pause, resume and pause again run the logger's lifecycle hooks; the test passes if none
		// of them throws and the SDK stays initialized.
		controller.pause().resume().pause();
		assertTrue(FacebookSdk.isInitialized());
	}
}
