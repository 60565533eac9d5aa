/*
 * Tests the font list screen under Robolectric. open() starts the home screen, taps its first row
 * and builds FontListActivity from the intent that tap produced, so every test sees the three
 * imported fonts. row() idles the main looper before reading a child, so a row redrawn after a
 * click or a text change is the one checked. The tests drive the bookmark star, the set-font
 * dialog, the preview editor, the size bar, the back arrow and each row's quick-action popup, then
 * check toasts, drawables, started intents and files written to storage.
 */
package com.zenrania.pashtostanderdfonts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorvivio.android.font.mqb.pashtostanderdfonts.R;
import com.zenrania.pashtostanderdfonts.models.MetaData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** The font list, reached from the home screen's first row. */
@RunWith(RobolectricTestRunner.class)
public class FontListTest {
	private FontListActivity activity;
	private ListView list;

	@Before
	public void open() {
		// Launch.main waits until the home screen holds its fonts, so the intent from the tap
		// carries the whole list.
		Intent start = Launch.clickHomeRow(Launch.main().get(), 0);
		activity = Robolectric.buildActivity(FontListActivity.class, start).setup().get();
		list = activity.findViewById(R.id.listOfFonts);
	}

	private View row(int position) {
		// Idling first lets pending layout work run; the child index equals the adapter position
		// only while the list sits unscrolled at its top.
		shadowOf(Looper.getMainLooper()).idle();
		return list.getChildAt(position);
	}

	private String rowText(int position) {
		return ((TextView) row(position).findViewById(R.id.fontText)).getText().toString();
	}

	@Test
	public void rowsShowNumberNameAndPreviewInTheirFont() {
		// All three imported fonts are laid out as children at once.
		assertEquals(3, list.getChildCount());
		TextView name = row(1).findViewById(R.id.fontName);
		// The name is the one-based position, a dash and the font's name, so row 1 shows 2 before
		// the name.
		assertEquals("2-DejaVu Sans Bold", name.getText().toString());
		// assertSame holds only if mFonts hands back the same Typeface object for the same file
		// name on each call.
		assertSame(App.app.mFonts.setTypeface("DejaVuSans-Bold.ttf"), name.getTypeface());
		TextView text = row(1).findViewById(R.id.fontText);
		assertSame(name.getTypeface(), text.getTypeface());
	}

	@Test
	public void starBookmarksAndUnbookmarks() {
		ImageView star = row(0).findViewById(R.id.bookmark);
		star.performClick();
		assertEquals("You have bookmarked DejaVu Sans", ShadowToast.getTextOfLatestToast());
		// The star is checked by the drawable resource it was made from, and the row is fetched
		// again after the click so that the redrawn row is the one checked.
		assertEquals(R.drawable.star_red, shadowOf(((ImageView) row(0).findViewById(R.id.bookmark)).getDrawable()).getCreatedFromResId());
		row(0).findViewById(R.id.bookmark).performClick();
		assertEquals(R.drawable.star_gray, shadowOf(((ImageView) row(0).findViewById(R.id.bookmark)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void setFontDialogOpensDisplaySettingsOrCloses() {
		row(0).findViewById(R.id.setFont).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The positive button leads to the system display settings; the looper is idled so the
		// start the click queued is recorded before it is read.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("android.settings.DISPLAY_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());

		row(0).findViewById(R.id.setFont).performClick();
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The cancel view inside the dialog's own layout dismisses it without starting anything.
		dialog.findViewById(R.id.cancel).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void previewTextReachesEveryRowAndCloseOrResetBringBackTheSample() {
		activity.findViewById(R.id.preview).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.editLayout).getVisibility());
		EditText edit = activity.findViewById(R.id.editText);
		edit.setText("abc");
		// Text typed in the preview editor reaches every row at once, the first and last alike,
		// while the editor stays open.
		assertEquals("abc", rowText(0));
		assertEquals("abc", rowText(2));
		// Reset brings the sample text back to every row.
		activity.findViewById(R.id.reset).performClick();
		assertEquals(MetaData.fontTextExample, rowText(1));

		edit.setText("xyz");
		activity.findViewById(R.id.close).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.editLayout).getVisibility());
		// Close hides the editor but keeps text that isn't blank on the rows.
		assertEquals("xyz", rowText(0));
		// Text of spaces only counts as empty, so closing puts the sample back.
		edit.setText("  ");
		activity.findViewById(R.id.close).performClick();
		assertEquals(MetaData.fontTextExample, rowText(0));
	}

	@Test
	public void seekBarSetsTheSizeCappedAtFifty() {
		SeekBar seekBar = activity.findViewById(R.id.seekBar);
		TextView size = activity.findViewById(R.id.seekBarSizeView);
		seekBar.setProgress(30);
		// The label shows the progress plus five: 30 gives 35. Setting 50 still shows 50/50, so
		// the size never passes fifty.
		assertEquals("Size: 35/50", size.getText().toString());
		// getTextSize gives pixels; dividing by scaledDensity turns them back into sp, so the
		// row's text is 35 sp.
		assertEquals(35f, ((TextView) row(0).findViewById(R.id.fontText)).getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity, 0.01f);
		seekBar.setProgress(50);
		assertEquals("Size: 50/50", size.getText().toString());
	}

	@Test
	public void backArrowFinishes() {
		activity.findViewById(R.id.backPress).performClick();
		assertTrue(activity.isFinishing());
		// Finishing sets the slide-left animation as the next screen's entry.
		assertEquals(R.anim.slide_left_show, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
	}

	private ViewGroup openQuickAction(int position) {
		row(position).findViewById(R.id.settings).performClick();
		// The application's shadow records the latest popup window shown, which is the only way
		// the test reaches it.
		PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// the row of items inside the popup's sideways scroll
		return (ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(0);
	}

	/**
	 * A fixed 360 by 640 dp screen with native graphics measures text as a phone would, so the
	 * one-line and width checks below mean what they mean on a device.
	 */
	@Test
	@Config(qualifiers = "w360dp-h640dp")
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // measures text as a device does
	public void quickActionWritingAndLongPress() {
		ViewGroup items = openQuickAction(2);
		// Five items by index: 0 opens writing, 1 saves the font, 2 sends to the messenger, 3
		// shares and 4 is Bluetooth.
		assertEquals(5, items.getChildCount());
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < 5; i++) {
			// each item shows its whole label on one line, the row scrolling sideways
			TextView item = (TextView) items.getChildAt(i);
			assertEquals(1, item.getLineCount());
			// Index 1 of the compound drawables is the top icon; an item at least that wide shows
			// its icon unclipped.
			assertTrue(item.getWidth() >= item.getCompoundDrawables()[1].getIntrinsicWidth());
		}
		items.getChildAt(4).performLongClick();
		// A long press shows the item's label as a toast.
		assertEquals("Bluetooth", ShadowToast.getTextOfLatestToast());
		items.getChildAt(0).performClick();
		Intent writing = shadowOf(activity).getNextStartedActivity();
		assertEquals(FontTesterActivity.class.getName(), writing.getComponent().getClassName());
		// The writing screen opens at the tapped row's own position, 2 here.
		assertEquals(2, writing.getIntExtra(FontListActivity.FONT_POSITION, -1));
	}

	@Test
	public void quickActionSavesTheFontOnce() throws Exception {
		openQuickAction(1).getChildAt(1).performClick();
		// Saving copies the font from the assets to a PashtoFonts folder under external storage.
		File saved = new File(Environment.getExternalStorageDirectory(), "PashtoFonts/DejaVuSans-Bold.ttf");
		try (InputStream asset = activity.getAssets().open("fonts/DejaVuSans-Bold.ttf")) {
			assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(saved.toPath()));
		}
		// A second save finds the file already there and only reports it in a toast.
		openQuickAction(1).getChildAt(1).performClick();
		assertEquals("DejaVu Sans Bold font exists", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void quickActionSharesTheFontFile() {
		openQuickAction(0).getChildAt(3).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// Sharing starts a chooser wrapping a send intent whose stream points at a copy of the
		// font, named after its file.
		Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(new File(stream.getPath()).length() > 0);
		assertEquals("DejaVuSans.ttf", stream.getLastPathSegment());

		// a copy that fails shares nothing
		assertTrue(new File(activity.getApplicationContext().getExternalCacheDir(), "DejaVuSans-Bold.ttf/kept").mkdirs());
		// A directory already sits where the copy of DejaVuSans-Bold.ttf would go, so the copy
		// fails and the share starts nothing.
		openQuickAction(1).getChildAt(3).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("It can't be shared ...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void quickActionSendsToAMatchingAppOrWarns() {
		// With no app registered for a send of any type, a dialog warns that the messenger is
		// missing.
		openQuickAction(0).getChildAt(2).performClick();
		AlertDialog warning = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("FB messanger not found", shadowOf(warning).getMessage().toString());

		ResolveInfo messenger = new ResolveInfo();
		messenger.activityInfo = new ActivityInfo();
		messenger.activityInfo.packageName = "com.facebook.orca";
		messenger.activityInfo.name = "com.facebook.orca.Share";
		// An activity in the messenger's package that answers ACTION_SEND for any type lets the
		// item find it.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("*/*"), messenger);
		openQuickAction(0).getChildAt(2).performClick();
		Intent sent = shadowOf(activity).getNextStartedActivity();
		// The send goes straight to that activity's class, without a chooser, and carries the font
		// as its stream.
		assertEquals("com.facebook.orca.Share", sent.getComponent().getClassName());
		assertTrue(sent.hasExtra(Intent.EXTRA_STREAM));
	}
}
