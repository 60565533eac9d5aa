/*
 * Gives the app's activities a shared action bar setup and a shared back-key exit, where the back
 * key always finishes the activity and plays a slide-left transition.
 */
package com.zenrania.pashtostanderdfonts;

import android.content.Context;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.dorvivio.android.font.mqb.pashtostanderdfonts.R;

public class BaseActivity extends AppCompatActivity {

	protected void setActionBar(Context context) {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);

		// Matches by substring of the class name, so any activity whose class name contains
		// "FontListActivity" or "MainActivity" has its action bar hidden.
		if (context.getClass().getName().contains("FontListActivity")
				|| context.getClass().getName().contains("MainActivity")) {
			actionBar.hide();
		} else if (context.getClass().getName().contains("FontTesterActivity")) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

	}

	@Override
	public void onBackPressed() {
		finish();
		// The transition must be set right after finish() to apply to this exit.
		super.overridePendingTransition(R.anim.slide_left_show,
				R.anim.slide_left_hide);

	}

}
