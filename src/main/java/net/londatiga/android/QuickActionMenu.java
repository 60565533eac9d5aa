/*
 * Builds a five-item quick action popup for one font in a list and handles taps on it: opening a
 * tester screen, copying the font asset into the app's directory, or sharing the font. The
 * constructor creates the items and registers this object as their listener, so the popup from
 * getQuickAction is ready right after construction. Both share paths first empty the external
 * cache, copy the font asset there with writeToSD and wrap the copy in an ACTION_SEND intent.
 * doNewShare then points that intent at one installed app found by package name, while doShare
 * opens a chooser. Long taps show the item's title in a toast.
 */
package net.londatiga.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.dorvivio.android.font.mqb.pashtostanderdfonts.R;
import com.zenrania.pashtostanderdfonts.App;
import com.zenrania.pashtostanderdfonts.FontListActivity;
import com.zenrania.pashtostanderdfonts.FontTesterActivity;
import com.onegravity.rteditor.fonts.FontInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "RtlHardcoded", "ShowToast" })
public class QuickActionMenu implements QuickAction.OnActionItemClickListener {

	private QuickAction quickAction;
	private ActionItem write, save, facebook, share, bluetooth;

	private Context context;
	private int fontPosition;
	private Intent intent;
	private ArrayList<FontInfo> fonts;
	// Ids handed to the items; the click handlers branch on the item's position, not on these ids.
	private static final int ID_BLUETOOTH = 5, ID_SHARE = 4, ID_FACEBOOK = 3,
			ID_SAVE = 2, ID_WRITE = 1;

	public QuickActionMenu(Context context, int fontPosition,
			ArrayList<FontInfo> fonts) {
		this.context = context;
		this.fontPosition = fontPosition;
		this.fonts = fonts;
		setQuickActionItems();
	}

	private void setQuickActionItems() {

		write = new ActionItem(ID_WRITE, getIcon(R.drawable.edit_red), "Writing");
		save = new ActionItem(ID_SAVE, getIcon(R.drawable.save_red), "Save the font");
		facebook = new ActionItem(ID_FACEBOOK, getIcon(R.drawable.facebook_red),
				"Facebook");
		share = new ActionItem(ID_SHARE, getIcon(R.drawable.share_red), "Share the font");
		bluetooth = new ActionItem(ID_BLUETOOTH, getIcon(R.drawable.bluetooth),
				"Bluetooth");
		quickAction = new QuickAction(context, 0);

		// The order of adding sets positions 0 to 4, which onItemClick and onLongItemClick rely
		// on.
		quickAction.addActionItem(write);
		quickAction.addActionItem(save);
		quickAction.addActionItem(facebook);
		quickAction.addActionItem(share);
		quickAction.addActionItem(bluetooth);

		quickAction.setOnActionItemClickListener(this);
	}

	@SuppressWarnings("deprecation")
	private Drawable getIcon(int id) {
		return context.getResources().getDrawable(id);
	}

	@Override
	public void onItemClick(QuickAction source, int pos, int actionId) {

		// Position 0 writes, 1 saves, 2 shares to Facebook, 3 opens a share chooser and 4 shares
		// over Bluetooth; any other value does nothing.
		switch (pos) {
		case 0:
			// show Writing

			intent = new Intent(context, FontTesterActivity.class);
			// The tester screen receives the full font list and the selected index under the list
			// screen's keys.
			intent.putExtra(FontListActivity.FONT_KEY, fonts);
			intent.putExtra(FontListActivity.FONT_POSITION, fontPosition);
			context.startActivity(intent);
			((Activity) context).overridePendingTransition(
					R.anim.slide_right_show, R.anim.slide_right_hide);
			break;
		case 1:
			// save the font

			if (App.app.createDirIfNotExists()) {

				// The copy keeps the asset's own file name inside the app directory.
				String newFileName = App.app.getDirPath() + "/"
						+ fonts.get(fontPosition).getFilename();

				// An existing file with that name is never overwritten; the user is told it exists
				// instead.
				if (!new File(newFileName).exists()) {
					try {
						writeToSD(newFileName);
						App.app.toast.writeToast(fonts.get(fontPosition).getName()
								+ " font has been saved to "
								+ App.app.getDirPath());
					} catch (IOException e) {
						App.app.toast.writeToast(fonts.get(fontPosition).getName()
								+ " font could not be saved");
					}
				} else
					App.app.toast.writeToast(fonts.get(fontPosition).getName()
							+ " font exists");
			}
			break;
		case 2:
			// The first argument is a substring matched against package names in checkApp; the
			// second is the dialog text shown when no package matches.
			doNewShare("facebook.orca", "FB messanger not found");
			break;
		case 3:
			doShare();
			break;
		case 4:
			doNewShare("bluetooth", "Bluetooth App not found");
			break;
		}
	}

	@Override
	public void onLongItemClick(QuickAction source, int pos, int actionId) {

		switch (pos) {
		case 0:
			handleLongClick("Writing");
			break;

		case 1:
			handleLongClick("Save the font");
			break;

		case 2:
			handleLongClick("Facebook");
			break;

		case 3:
			handleLongClick("Share the font");
			break;
		case 4:
			handleLongClick("Bluetooth");
			break;
		}
	}

	private void handleLongClick(String contentDesc) {

		// A null or empty title shows nothing.
		if (!TextUtils.isEmpty(contentDesc)) {

			final int[] pos = new int[2];
			Toast t = Toast.makeText(context, contentDesc, 1200);
			// pos is never filled, so the offsets come out negative,
			// e.g. "Writing" gives x = 0 - 3*12 = -36 and y = -128.
			t.setGravity(Gravity.TOP | Gravity.LEFT,
					pos[0] - (contentDesc.length() / 2) * 12,
					pos[1] - 128);
			t.show();
		}
	}

	private void writeToSD(String path) throws IOException {

		final AssetManager assetManager = context.getAssets();

		// The font is read from the assets folder "fonts/" under the same file name as the
		// destination, and try-with-resources closes both streams even when copying fails.
		try (final InputStream in = assetManager.open("fonts/"
					+ fonts.get(fontPosition).getFilename());
			final OutputStream out = new FileOutputStream(path)) {

			// Copies in 1024-byte chunks; read returns -1 at end of stream, and only the bytes
			// actually read are written.
			final byte[] buffer = new byte[1024];

			int read;

			while ((read = in.read(buffer)) != -1)
				out.write(buffer, 0, read);

			out.flush();

		} catch (IOException e) {
			// A partial copy is removed and the failure goes on to the caller.
			Log.e("tag", "Copying the font failed", e);
			new File(path).delete();
			throw e;
		}

	}

	void DeleteFile(File fileOrDirectory) {
		// Only the direct children of a directory are deleted; a path that is not a directory is
		// left alone.
		if (fileOrDirectory.isDirectory()) {
			for (File child : fileOrDirectory.listFiles()) {
				child.delete();
			}
		}
	}

	private Intent getIntent() throws IOException {

		// The external cache is emptied before each share, so it holds only the file being shared.
		final File cache = context.getApplicationContext()
				.getExternalCacheDir();
		DeleteFile(cache);

		final File shareFile = new File(cache, fonts.get(fontPosition)
				.getFilename());
		// An IOException from the copy propagates out, so callers show their failure toast and do
		// not share.
		writeToSD(shareFile.toString());

		return share(shareFile);
	}

	private Intent share(File shareFile) {

		final Intent share = new Intent(Intent.ACTION_SEND);
		// The wildcard type lets any activity that handles ACTION_SEND match, leaving the choice
		// of app to checkApp or the chooser.
		share.setType("*/*");
		share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + shareFile));
		return share;
	}

	private void doNewShare(String appName, String message) {

		final Intent sharingIntent;
		try {
			sharingIntent = getIntent();
		} catch (IOException e) {
			Toast.makeText(context, "It can't be shared ...", Toast.LENGTH_SHORT).show();
			return;
		}

		if (checkApp(sharingIntent, appName))
			context.startActivity(sharingIntent);
		else
			popAlertDialog(message);
	}

	private boolean checkApp(Intent sharingIntent, String appName) {

		boolean appExists = false;
		// Only activities that can handle the intent as a default action are listed.
		final List<ResolveInfo> resolvedInfoList = context.getPackageManager()
				.queryIntentActivities(sharingIntent,
						PackageManager.MATCH_DEFAULT_ONLY);

		for (ResolveInfo resolveInfo : resolvedInfoList) {
			// The first activity whose package name contains the substring wins, for example any
			// package containing "bluetooth". The intent is then made explicit to that activity,
			// so doNewShare can start it directly.
			if (resolveInfo.activityInfo.packageName.contains(appName)) {
				sharingIntent.setClassName(
						resolveInfo.activityInfo.packageName,
						resolveInfo.activityInfo.name);
				appExists = true;
				break;
			}
		}
		return appExists;
	}

	private void popAlertDialog(String message) {

		// A warning dialog with one OK button that only dismisses it.
		AlertDialog.Builder alert = new AlertDialog.Builder(context);

		alert.setTitle("Warning");
		alert.setMessage(message);

		alert.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();

					}
				});

		alert.show();
	}

	private void doShare() {

		try {
			// The chooser lets the user pick any target; a failed copy or start shows a short toast
			// instead.
			context.startActivity(Intent.createChooser(getIntent(), "Share"));
		} catch (Exception e) {
			Toast.makeText(context, "It can't be shared ...",
					Toast.LENGTH_SHORT).show();
		}

	}

	// Returns the popup built in the constructor, already wired to this listener.
	public QuickAction getQuickAction() {
		return quickAction;
	}
}
