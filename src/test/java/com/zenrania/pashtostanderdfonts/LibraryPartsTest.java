/*
 * Exercises library classes that the app uses outside its screens. FontOwner imports the fonts
 * from assets. ParagraphSpan sets or removes a span on a Spannable. ShareOperation wires save and
 * share buttons, found by id in a view it is given, to LikanaDB and to a share chooser.
 */
package com.zenrania.pashtostanderdfonts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvivio.android.font.mqb.pashtostanderdfonts.R;
import com.onegravity.rteditor.fonts.FontOwner;
import com.onegravity.rteditor.fonts.FontInfo;
import com.onegravity.rteditor.spans.ParagraphSpan;
import com.onegravity.rteditor.utils.Paragraph;
import com.zenrania.pashtostanderdfonts.database.LikanaDB;
import com.zenrania.pashtostanderdfonts.models.ShareOperation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

/** FontOwner, ParagraphSpan and ShareOperation. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

	@Test
	public void fontOwnerStartsTheImportThenGivesTheFonts() {
		MainActivity activity = Launch.main().get();
		FontOwner owner = new FontOwner(activity);
		// The first getFonts call starts the import behind a progress dialog and returns an empty
		// list at once.
		assertTrue(owner.getFonts(activity).isEmpty());
		Dialog progress = ShadowDialog.getLatestDialog();
		// The progress dialog closes when the import ends, after which getFonts returns the fonts.
		Launch.waitFor(() -> !progress.isShowing());
		ArrayList<FontInfo> fonts = owner.getFonts(activity);
		assertEquals(3, fonts.size());
		// The third font carries both its display name and its asset file name.
		assertEquals("DejaVu Sans Oblique", fonts.get(2).getName());
		assertEquals("DejaVuSans-Oblique.ttf", fonts.get(2).getFilename());
	}

	@Test
	public void paragraphSpanSetsItsBoundsAndFlagsOrRemovesIt() {
		Spannable text = new SpannableString("first\nlast");
		UnderlineSpan inner = new UnderlineSpan(), last = new UnderlineSpan(), empty = new UnderlineSpan();
		// The last argument false sets the span; a paragraph that isn't the last, ending after the
		// newline at 6, gets INCLUSIVE_EXCLUSIVE, so text typed at its end stays outside it.
		new ParagraphSpan(inner, new Paragraph(0, 6, false), false).process(text);
		// The last paragraph, marked by true, gets INCLUSIVE_INCLUSIVE, so text typed at the very
		// end joins it.
		new ParagraphSpan(last, new Paragraph(6, 10, true), false).process(text);
		// An empty paragraph also gets INCLUSIVE_INCLUSIVE even though it isn't last, so text
		// typed into it takes the span.
		new ParagraphSpan(empty, new Paragraph(6, 6, false), false).process(text);
		assertEquals(6, text.getSpanEnd(inner));
		assertEquals(Spannable.SPAN_INCLUSIVE_EXCLUSIVE, text.getSpanFlags(inner));
		assertEquals(6, text.getSpanStart(last));
		assertEquals(Spannable.SPAN_INCLUSIVE_INCLUSIVE, text.getSpanFlags(last));
		assertEquals(Spannable.SPAN_INCLUSIVE_INCLUSIVE, text.getSpanFlags(empty));

		// With true the span is removed whatever the paragraph, so null is accepted; a start of -1
		// means the span is gone.
		new ParagraphSpan(inner, null, true).process(text);
		assertEquals(-1, text.getSpanStart(inner));
	}

	@Test
	public void shareOperationSavesAndSharesTheText() {
		MainActivity activity = Launch.main().get();
		LinearLayout view = new LinearLayout(activity);
		ImageView share = new ImageView(activity), save = new ImageView(activity);
		share.setId(R.id.share);
		save.setId(R.id.save);
		TextView text = new TextView(activity);
		text.setText(App.app.mFonts.StringStyle("salaam"));
		view.addView(share);
		view.addView(save);
		view.addView(text);
		// The views are attached and the looper idled before ShareOperation is built, so they are
		// laid out and have a size when shared.
		activity.addContentView(view, new ViewGroup.LayoutParams(-1, -2));
		shadowOf(Looper.getMainLooper()).idle();
		// The constructor finds share and save by their ids in the view and sets their clicks; the
		// object itself isn't kept.
		new ShareOperation(activity, view, text);

		save.performClick();
		// The text is stored with its markup, so the check looks for the word inside it rather
		// than for an equal string.
		assertTrue(new LikanaDB(activity).getAllWritings().get(0).getData().contains("salaam"));
		share.performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
		// Sharing writes a file with content and hands it to a chooser as the stream.
		assertTrue(new File(stream.getPath()).length() > 0);
	}
}
