/*
 * Tests FontTesterActivity, the writing screen, under Robolectric. open() taps the home screen's
 * second row and launch() builds the screen from that intent, so a test can end the screen and
 * launch it again to see what lasts. menu() clicks an item through the activity's shadow and idles
 * the looper so the posted work runs. The tests cover the editor's font, writing that outlasts a
 * restart, background colour and image, the PNG share, saving to and opening from LikanaDB, and
 * the up arrow. Images, a small content provider, answers the image picker's query with the path
 * carried in the URI.
 */
package com.zenrania.pashtostanderdfonts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvivio.android.font.mqb.pashtostanderdfonts.R;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.onegravity.rteditor.RTEditText;
import com.zenrania.pashtostanderdfonts.database.LikanaDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/** The writing screen, reached from the home screen's second row. */
@RunWith(RobolectricTestRunner.class)
public class WritingTest {
	/**
	 * The intent is kept so that launch() can build the screen again exactly as the home screen
	 * started it.
	 */
	private Intent start;
	private ActivityController<FontTesterActivity> controller;
	private FontTesterActivity activity;
	private RTEditText editor;

	@Before
	public void open() {
		start = Launch.clickHomeRow(Launch.main().get(), 1);
		launch();
	}

	private void launch() {
		controller = Robolectric.buildActivity(FontTesterActivity.class, start).setup();
		activity = controller.get();
		editor = activity.findViewById(R.id.rtEditText_1);
	}

	private void menu(int id) {
		shadowOf(activity).clickMenuItem(id);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void editorTakesTheFontAndShowsTheWritingAgainOnTheNextStart() {
		// Position 0 is the first font, whose file is DejaVuSans.ttf.
		assertSame(App.app.mFonts.setTypeface("DejaVuSans.ttf"), editor.getTypeface());
		SpannableString bold = new SpannableString("salaam");
		bold.setSpan(new StyleSpan(Typeface.BOLD), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		editor.setText(bold);
		// Destroying rather than recreating leaves no saved instance state, so the text shown
		// after launch() must come from storage the screen wrote itself.
		controller.pause().stop().destroy();

		launch();
		assertEquals("salaam", editor.getText().toString().trim());
		// The bold span survives the restart, so the writing is stored with its styling.
		assertEquals(Typeface.BOLD, editor.getText().getSpans(0, 6, StyleSpan.class)[0].getStyle());
	}

	@Test
	public void pickedColourBecomesTheBackgroundAndRecreationKeepsTheWriting() {
		menu(R.id.bgColor);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The picker sits somewhere in the dialog's view tree, so find searches it.
		ColorPicker picker = find(dialog.getWindow().getDecorView(), ColorPicker.class);
		picker.setColor(0xFF2E7D32);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Confirming the colour sets it on the editor as a ColorDrawable.
		assertEquals(0xFF2E7D32, ((ColorDrawable) editor.getBackground()).getColor());

		editor.setText("kept");
		// Recreation keeps the text, the background colour and the font.
		controller.recreate();
		editor = controller.get().findViewById(R.id.rtEditText_1);
		assertEquals("kept", editor.getText().toString());
		assertEquals(0xFF2E7D32, ((ColorDrawable) editor.getBackground()).getColor());
		assertSame(App.app.mFonts.setTypeface("DejaVuSans.ttf"), editor.getTypeface());
	}

	@Test
	public void shareDrawsTextAndFooterIntoOnePngOrSaysTheFieldIsEmpty() throws IOException {
		menu(R.id.share);
		assertEquals("The text field is empty!", ShadowToast.getTextOfLatestToast());
		// An empty editor only shows a toast and starts nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());

		editor.setText("salaam");
		menu(R.id.share);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
		File png = new File(stream.getPath());
		// The image is written to the external cache directory.
		assertEquals(activity.getExternalCacheDir(), png.getParentFile());
		BufferedImage image = ImageIO.read(png);
		View footer = activity.getLayoutInflater().inflate(R.layout.mqb, null);
		// A height spec of 0 is UNSPECIFIED, so the footer takes its natural height at the
		// editor's width.
		footer.measure(View.MeasureSpec.makeMeasureSpec(editor.getWidth(), View.MeasureSpec.EXACTLY), 0);
		assertEquals(editor.getWidth(), image.getWidth());
		// The image stacks editor and footer: an editor 300 tall and a footer 60 tall give 360.
		assertEquals(editor.getMeasuredHeight() + footer.getMeasuredHeight(), image.getHeight());
	}

	/** Hands the picker's result to the activity: a content URI whose DATA column names the file. */
	private void pick(int width, int height) throws IOException {
		File file = new File(activity.getCacheDir(), "picked.png");
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
		// The file's path rides in the URI's query, where Images reads it back.
		pick("content://images.test/1?path=" + file);
	}

	private void pick(String uri) {
		// Registering the provider under images.test lets the activity's content resolver reach
		// it.
		Robolectric.setupContentProvider(Images.class, "images.test");
		menu(R.id.bgImage);
		Intent picker = shadowOf(activity).getNextStartedActivity();
		// The picker asks for images from external storage.
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picker.getData());
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
				new Intent().setData(Uri.parse(uri)));
	}

	public static class Images extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(columns);
			// A row holds one value, the path; without a path parameter the cursor has no rows.
			if (uri.getQueryParameter("path") != null)
				cursor.addRow(new Object[] { uri.getQueryParameter("path") });
			return cursor;
		}

		/**
		 * The remaining members only satisfy ContentProvider and are never reached here.
		 */
		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Test
	public void pickedImageBecomesBackgroundOrLeftDrawableOrIsRefused() throws IOException {
		pick(editor.getWidth(), 100);
		// An image as wide as the editor and 100 tall becomes the background, with no left
		// drawable.
		assertTrue(editor.getBackground() instanceof BitmapDrawable);
		assertNull(editor.getCompoundDrawables()[0]);
		pick(editor.getWidth() / 4, 100);
		// An image a quarter of the editor's width is set as the left compound drawable instead.
		assertNotNull(editor.getCompoundDrawables()[0]);
		pick(editor.getWidth(), 20);
		// A full-width image only 20 tall is refused.
		assertEquals("Invalid Image!", ShadowToast.getTextOfLatestToast());
		// The reset makes sure the next check sees a new toast, not the previous one.
		ShadowToast.reset();
		pick("content://images.test/2"); // no row
		assertEquals("Invalid Image!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void saveStoresTheWritingOnce() {
		editor.setText("salaam");
		menu(R.id.menuSave);
		menu(R.id.menuSave);
		// Saving the same text twice stores one row.
		assertEquals(1, new LikanaDB(activity).getAllWritings().size());
		assertEquals("Saved successfuly...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void openListsLoadsAndDeletesSavedWritings() {
		editor.setText("one two");
		menu(R.id.menuSave);
		editor.setText("three");
		menu(R.id.menuSave);
		editor.setText("");

		menu(R.id.menuOpen);
		ListView list = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
		// Each item shows the text up to its first space followed by dots: "one two" gives
		// "one...".
		assertEquals("one...", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
		list.performItemClick(null, 1, 1);
		// Tapping an item loads that writing into the editor.
		assertEquals("three", editor.getText().toString().trim());

		menu(R.id.menuOpen);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		list = dialog.getListView();
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		// A long click deletes the writing, closes the list and opens a new one holding only what
		// remains.
		assertFalse(dialog.isShowing());
		assertEquals(1, new LikanaDB(activity).getAllWritings().size());
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("three...", ((TextView) dialog.getListView().getAdapter().getView(0, null, list)).getText().toString());
		// The dialog's own cancel view closes it.
		dialog.findViewById(R.id.cancel).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void upArrowFinishes() {
		// The up arrow finishes the screen with the slide-left animation, as the font list's back
		// arrow does.
		menu(android.R.id.home);
		assertTrue(activity.isFinishing());
		assertEquals(R.anim.slide_left_show, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
	}

	/**
	 * Searches depth first, checking the view itself before its children, and returns the first
	 * match, or null when none is found.
	 */
	private static <T> T find(View view, Class<T> type) {
		if (type.isInstance(view))
			return type.cast(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}
}
