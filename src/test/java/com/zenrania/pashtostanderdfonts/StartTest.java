/*
 * Checks the launcher start: MainActivity comes up with its six home rows, its title and the three
 * fonts imported from assets, in the order given.
 */
package com.zenrania.pashtostanderdfonts;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.dorvivio.android.font.mqb.pashtostanderdfonts.R;
import com.onegravity.rteditor.fonts.FontInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The start: MainActivity as the launcher brings it up, with the fonts imported from assets/xml. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherStartsHomeWithSixRowsAndImportedFonts() {
		MainActivity activity = Launch.main().get();

		ListView rows = activity.findViewById(R.id.listView);
		// Six rows: font list, writing, about, Facebook, store and share, the positions HomeTest
		// taps.
		assertEquals(6, rows.getAdapter().getCount());
		TextView title = activity.findViewById(R.id.title);
		assertEquals("\u067e\u069a\u062a\u0648 \u0645\u0639\u06cc\u0627\u0631\u064a \u0644\u06cc\u06a9\u0628\u06bc\u064a", title.getText().toString());
		List<String> names = new ArrayList<>();
		for (FontInfo font : Launch.fonts(activity))
			names.add(font.getName());
		// The names come from the activity's fonts field, which Launch.main waited on.
		assertEquals(List.of("DejaVu Sans", "DejaVu Sans Bold", "DejaVu Sans Oblique"), names);
	}
}
