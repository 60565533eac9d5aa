package com.zenrania.pashtostanderdfonts;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.dorvivio.android.font.mqb.pashtostanderdfonts.R;
import com.onegravity.rteditor.fonts.FontInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** Starts the app as its launcher does and waits for the work it hands to other threads. */
final class Launch {

	/** Robolectric binds every service; a device without Google Play services refuses this one. */
	static Application app() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
		return app;
	}

	static ActivityController<MainActivity> main() {
		Application app = app();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
		// setup returns before the background import is done, so callers wait for the fonts field
		// to be set.
		waitFor(() -> fonts(controller.get()) != null);
		return controller;
	}

	static ArrayList<FontInfo> fonts(MainActivity activity) {
		// Reads the private field by name; if it is renamed in MainActivity, every test that uses
		// this breaks.
		return ReflectionHelpers.getField(activity, "fonts");
	}

	/** Runs the main looper until the condition holds (work started on other threads included). */
	static void waitFor(BooleanSupplier condition) {
		// At most 1000 rounds of idling and a 5 ms sleep, about five seconds, before the wait
		// fails.
		for (int i = 0; !condition.getAsBoolean(); i++) {
			assertTrue("timed out", i < 1000);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				// The sleep lets other threads advance, because idling runs only work that is
				// already posted to the main looper.
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits for the next activity that the activity starts, through App.goToActivity's thread too. */
	static Intent nextStarted(Activity activity) {
		Intent[] next = new Intent[1];
		// getNextStartedActivity removes the intent from the queue, so the array keeps the one the
		// lambda saw.
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Taps a row of the home screen and gives the intent of the activity that it starts. */
	static Intent clickHomeRow(MainActivity main, int position) {
		ListView rows = main.findViewById(R.id.listView);
		// The position is also passed as the id; no row view is needed, so the view is null.
		rows.performItemClick(null, position, position);
		return nextStarted(main);
	}
}
