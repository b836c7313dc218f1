/*
 * Tests for the final screen that follows a save: showing the image and going back, the share
 * grid, deleting after a confirm dialog, and the more-apps list. open mimics the edit screen
 * (saved_path extra, saved flag and finalScreenShown true) or the other caller (final_image_path).
 * setUp clears SharedState.otherApps and writes a fresh 60x40 JPEG, so each test starts with no
 * app list and a known picture. The Media stub stands in for the media provider, so deletes can be
 * checked against its rows.
 */
package com.midevex.naturedualphotoframes;

import static android.content.Intent.*;
import static android.os.Looper.getMainLooper;
import static java.time.Duration.ofSeconds;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.database.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.net.*;
import android.view.*;
import android.widget.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.*;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class FinalScreenTest {
	Context app = RuntimeEnvironment.getApplication();
	String path;
	/**
	 * Kept so moreAppsOnlineOnly can destroy the first screen it opens.
	 */
	ActivityController<FinalScreenActivity> screen;

	@Before
	public void setUp() throws Exception {
		SharedState.otherApps = null;
		File f = new File(app.getExternalFilesDir(null), "pic.jpg");
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		path = f.getAbsolutePath();
	}

	private Activity open(boolean edit) {
		EditScreen.finalScreenShown = edit;
		Intent i = new Intent(app, FinalScreenActivity.class).putExtra(edit ? "saved_path" : "final_image_path", path);
		if (edit)
			i.putExtra("saved", "true");
		return (screen = Robolectric.buildActivity(FinalScreenActivity.class, i).setup()).get();
	}

	private String text(View v) {
		return ((TextView) v).getText().toString();
	}

	@Test
	public void pictureToolbarBack() {
		for (Activity a : new Activity[] {open(true), open(false)}) {
			assertEquals(60, ((BitmapDrawable) ((ImageView) a.findViewById(R.id.saved_image)).getDrawable()).getBitmap().getWidth());
			Toolbar bar = a.findViewById(R.id.toolbar);
			assertEquals("Share", bar.getTitle().toString());
			// Clicks every ImageButton in the toolbar, the navigation button among them, and then
			// expects the activity to be finishing.
			for (int c = 0; c < bar.getChildCount(); c++)
				if (bar.getChildAt(c) instanceof ImageButton)
					bar.getChildAt(c).performClick();
			assertTrue(a.isFinishing());
		}
	}

	@Test
	public void shareGrid() {
		for (String l : new String[] {"Instagram", "Notes", "Gmail", "WhatsApp", "Facebook"}) {
			ResolveInfo r = new ResolveInfo();
			ActivityInfo ai = r.activityInfo = new ActivityInfo();
			ai.packageName = "com." + l;
			ai.nonLocalizedLabel = l;
			shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(ACTION_SEND).setType("image/*"), r);
		}
		Activity a = open(false);
		GridView g = a.findViewById(R.id.share_grid);
		String[] n = {"WhatsApp", "Facebook", "Gmail", "More"};
		assertEquals(4, g.getChildCount());
		for (int i = 0; i < 4; i++) {
			View tile = g.getChildAt(i);
			assertEquals(n[i], text(tile.findViewById(R.id.appnametv)));
			tile.findViewById(R.id.shareicon).performClick();
			Intent c = shadowOf(a).getNextStartedActivity();
			assertEquals(ACTION_CHOOSER, c.getAction());
			Intent send = c.getParcelableExtra(EXTRA_INTENT);
			// The stream is a content URI for authority <package>.provider with the file path
			// appended. Tiles 0 to 2 set their target package, and the fourth, More, leaves it
			// null.
			assertEquals("content://" + app.getPackageName() + ".provider" + path, send.getParcelableExtra(EXTRA_STREAM).toString());
			assertEquals(i < 3 ? "com." + n[i] : null, send.getPackage());
		}
	}

	@Test
	public void deleteAsks() {
		// Stub provider on authority "media"; addImageToGallery should record the path as a row.
		Media m = Robolectric.setupContentProvider(Media.class, "media");
		EditScreen.addImageToGallery(path, app);
		AlbumsFragment.update(path, false);
		// Async tasks run inline, so the delete has finished by the time the asserts run.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Activity a = open(true);
		Dialog d = askDelete(a);
		d.findViewById(R.id.btn_cancel).performClick();
		assertFalse(d.isShowing());
		assertTrue(new File(path).exists());
		// Cancel leaves the file, the media row and the activity as they were.
		assertTrue(m.rows.contains(path));
		assertFalse(a.isFinishing());
		askDelete(a).findViewById(R.id.btn_exit).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(new File(path).exists());
		assertFalse(m.rows.contains(path));
		assertFalse(AlbumsFragment.paths.contains(path));
		assertTrue(a.isFinishing());
	}

	private Dialog askDelete(Activity a) {
		shadowOf(a).clickMenuItem(R.id.action_delete);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals("Do you want to delete?", text(d.findViewById(R.id.txt_title)));
		return d;
	}

	@Test
	public void moreAppsOnlineOnly() {
		FinalScreenActivity closed = (FinalScreenActivity) open(false);
		// After destroy, 3 s of idling must not raise the closed screen's pollCount above 0.
		screen.destroy();
		shadowOf(getMainLooper()).idleFor(ofSeconds(3));
		assertEquals(0, closed.pollCount);
		Activity a = open(false);
		assertEquals(1, ((FrameLayout) a.findViewById(R.id.banner)).getChildCount());
		assertEquals("More Apps [ADS]", text(a.findViewById(R.id.moreappstext)));
		ViewGroup g = a.findViewById(R.id.appgrid);
		// With no app list the grid stays hidden after 30 s. Setting SharedState.otherApps later
		// doesn't show it on this screen; only a newly opened one shows it.
		shadowOf(getMainLooper()).idleFor(ofSeconds(30));
		assertEquals(View.GONE, g.getVisibility());
		SharedState.otherApps = new ArrayList<>();
		for (int i = 0; i < 3; i++)
			SharedState.otherApps.add(new AppInfo("App " + i, "", "http://localhost:1/", "market://app" + i));
		shadowOf(getMainLooper()).idleFor(ofSeconds(1));
		assertEquals(View.GONE, g.getVisibility());
		a = open(false);
		g = a.findViewById(R.id.appgrid);
		shadowOf(getMainLooper()).idleFor(ofSeconds(1));
		assertEquals(View.VISIBLE, g.getVisibility());
		ArrayList<View> ins = new ArrayList<>();
		g.findViewsWithText(ins, "Install", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(3, ins.size());
		int[] bg = new int[3];
		for (int i = 0; i < 3; i++) {
			View v = (View) ins.get(i).getParent();
			assertEquals("App " + i, text(v.findViewById(R.id.app_name)));
			bg[i] = ((ColorDrawable) v.getBackground()).getColor();
			ins.get(i).performClick();
			Intent view = shadowOf(a).getNextStartedActivity();
			assertEquals(ACTION_VIEW, view.getAction());
			assertEquals("market://app" + i, view.getDataString());
		}
		// Row backgrounds alternate: rows 0 and 2 match and row 1 differs.
		assertNotEquals(bg[0], bg[1]);
		assertEquals(bg[0], bg[2]);
		// Offline: no banner child, and both the more-apps title and the grid are hidden.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		a = open(false);
		shadowOf(getMainLooper()).idleFor(ofSeconds(3));
		assertEquals(0, ((FrameLayout) a.findViewById(R.id.banner)).getChildCount());
		assertEquals(View.GONE, a.findViewById(R.id.moreappstext).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.appgrid).getVisibility());
	}

	/**
	 * insert stores the _data value. query returns one row with id 7 when the first selection
	 * argument is a stored path. delete on a URI ending in 7 clears all rows and reports 1.
	 */
	public static class Media extends ContentProvider {
		List<String> rows = new ArrayList<>();

		public boolean onCreate() { return true; }
		public String getType(Uri u) { return null; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }

		public Uri insert(Uri u, ContentValues v) { rows.add(v.getAsString("_data")); return u; }

		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(p);
			if (rows.contains(a[0]))
				c.addRow(new Object[] {7});
			return c;
		}

		public int delete(Uri u, String s, String[] a) {
			if (u.getLastPathSegment().equals("7"))
				rows.clear();
			return 1;
		}
	}
}
