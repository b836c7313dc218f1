/*
 * Robolectric tests of the start path and the album. The splash screen should preload an
 * interstitial ad and the more-apps feed only when a network is active, then hand over to
 * MainActivity. Home's buttons open the frames list and the editor. The album fragment shows saved
 * JPEGs newest first, follows save and delete updates, and opens a picture in FinalScreenActivity.
 * reset puts the shared statics SplashScreen.interstitialAd, SharedState.otherApps and
 * EditScreen.finalScreenShown into known states before each test, since the tests read them
 * directly.
 */
package com.midevex.naturedualphotoframes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	Context app = RuntimeEnvironment.getApplication();

	@Before
	public void reset() {
		SplashScreen.interstitialAd = null;
		SharedState.otherApps = null;
		// Set to true so albumShowsSavedPicturesNewestFirstAndOpensOne can see that opening a
		// picture clears it.
		EditScreen.finalScreenShown = true;
	}

	@Test
	public void splashPreloadsOnlineAndOpensHome() throws Exception {
		// The path is relative to the working directory; the bytes are served unchanged as the
		// feed body.
		byte[] feed = Files.readAllBytes(Paths.get("stubs/more_apps.json"));
		AtomicInteger hits = new AtomicInteger();
		HttpServer server = HttpServer.create();
		// Retries a busy port every 100 ms; the throw comes on attempt 302 (i = 301), about 30.1 s
		// after the first try.
		for (int i = 0; ; i++)
			try {
				server.bind(new InetSocketAddress("localhost", 8642), 0);
				break;
			} catch (BindException e) {
				if (i > 300)
					throw e;
				Thread.sleep(100);
			}
		// hits counts each request; the reply carries the exact byte length, so the client reads a
		// complete body.
		server.createContext("/more_apps.json", ex -> {
			hits.incrementAndGet();
			ex.sendResponseHeaders(200, feed.length);
			ex.getResponseBody().write(feed);
			ex.close();
		});
		server.start();
		try {
			ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
			NetworkInfo online = cm.getActiveNetworkInfo();
			// With no active network the splash must load no ad, fetch no feed and send no
			// request, so hits stays 0.
			shadowOf(cm).setActiveNetworkInfo(null);
			splash();
			assertNull(SplashScreen.interstitialAd);
			assertNull(SharedState.otherApps);
			assertEquals(0, hits.get());

			// Restores the network info saved before it was cleared, putting the device back
			// online.
			shadowOf(cm).setActiveNetworkInfo(online);
			splash();
			assertTrue(SplashScreen.interstitialAd.isLoaded());
			// The feed can arrive after splash() returns, so this polls every 20 ms for up to 10 s
			// before checking the list.
			for (long end = System.currentTimeMillis() + 10000; SharedState.otherApps == null && System.currentTimeMillis() < end; )
				Thread.sleep(20);
			assertEquals(3, SharedState.otherApps.size());
			assertEquals("market://details?id=com.example.moreapp3", SharedState.otherApps.get(2).getAppUrl());
			// Exactly one request: the offline run made none and the online run only one.
			assertEquals(1, hits.get());
		} finally {
			// A delay of 0 frees the port at once for the next bind.
			server.stop(0);
		}
	}

	private void splash() {
		// The launch intent must resolve to SplashScreen, proving it is the launcher entry.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());
		Activity splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
		// Nothing may start within 1 s, and MainActivity must start within 3 s in total, so the
		// hand-over comes between them.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(MainActivity.class.getName(), next(splash));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void homeOpensFramesAndEditor() {
		Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.frames_button).performClick();
		assertEquals(FramesGallery.class.getName(), next(home));
		home.findViewById(R.id.editor_button).performClick();
		assertEquals(EditScreen.class.getName(), next(home));
	}

	@Test
	public void albumShowsSavedPicturesNewestFirstAndOpensOne() throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "NatureDualPhotoFrames");
		// new.jpg has the later time (1.5e12 ms against 1e12 ms), so it must be item 0; its 60x20
		// size also differs from old.jpg's 40x30, which lets the decoded picture be matched;
		// notes.txt must be left out.
		String old = jpeg(dir, "old.jpg", 40, 30, 1000000000000L);
		String recent = jpeg(dir, "new.jpg", 60, 20, 1500000000000L);
		new File(dir, "notes.txt").createNewFile();
		Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView grid = album(home);
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals(recent, grid.getAdapter().getItem(0));
		assertEquals(old, grid.getAdapter().getItem(1));

		// Opening the first cell must start FinalScreenActivity with the path under
		// final_image_path and clear finalScreenShown, which reset had set to true.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(FinalScreenActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(recent, open.getStringExtra("final_image_path"));
		assertFalse(EditScreen.finalScreenShown);
		Activity shown = Robolectric.buildActivity(FinalScreenActivity.class, open).setup().get();
		Bitmap b = ((BitmapDrawable) ((ImageView) shown.findViewById(R.id.saved_image)).getDrawable()).getBitmap();
		// The shown bitmap keeps the file's full 60x20 size.
		assertEquals(60, b.getWidth());
		assertEquals(20, b.getHeight());
	}

	@Test
	public void albumUpdatesOnSaveAndDelete() throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "NatureDualPhotoFrames");
		String first = jpeg(dir, "a.jpg", 30, 30, 1000000000000L);
		GridView grid = album(Robolectric.buildActivity(MainActivity.class).setup().get());
		// b.jpg is written after the grid loaded, so the grid learns of it only through update.
		String saved = jpeg(dir, "b.jpg", 30, 30, 1500000000000L);
		AlbumsFragment.update(saved, false);
		// Updating a.jpg, which is already listed, keeps the count at 2 and moves it to item 0
		// despite its older time, so an updated path goes first and is not added twice.
		AlbumsFragment.update(first, false);
		// Updates take effect through the main looper, so the test idles before checking.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals(first, grid.getAdapter().getItem(0));
		// A child count equal to the item count shows the grid rebuilt its views, not only its
		// data.
		assertEquals(2, grid.getChildCount());
		// Passing true removes the path, leaving only b.jpg.
		AlbumsFragment.update(first, true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals(saved, grid.getAdapter().getItem(0));
		assertEquals(1, grid.getChildCount());
	}

	@Test
	public void albumIsEmptyWithoutFolder() {
		assertEquals(0, album(Robolectric.buildActivity(MainActivity.class).setup().get()).getAdapter().getCount());
	}

	private String next(Activity a) {
		// Fails with a null pointer if the activity started nothing.
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	private GridView album(Activity home) {
		// Idling lets the fragment finish attaching; the albums fragment's root view is the
		// GridView itself.
		shadowOf(Looper.getMainLooper()).idle();
		return (GridView) home.getFragmentManager().findFragmentById(R.id.albums).getView();
	}

	private String jpeg(File dir, String name, int w, int h, long time) throws Exception {
		dir.mkdirs();
		File f = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The modification time is the key the album sorts by; absolute path strings are returned
		// because the adapter items are compared as strings.
		f.setLastModified(time);
		return f.getAbsolutePath();
	}
}
