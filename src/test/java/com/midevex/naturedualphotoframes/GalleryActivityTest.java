/*
 * Robolectric tests of GalleryActivity, which lists the image files in the NatureDualPhotoFrames
 * folder on external storage in a Gallery strip and shows one of them in the image1 preview. jpeg
 * writes blank pictures of chosen widths and records each width by file name. previewWidth reads
 * the preview's width back, so a test can tell which file is on screen. open starts the activity
 * and drains the main looper before any view is read. setUp resets the static values the
 * activities read, so each test starts from counter 0.
 */
package com.midevex.naturedualphotoframes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
	/**
	 * The album folder, fixed in setUp; only jpeg creates it, so a test that never calls jpeg runs
	 * with the folder missing.
	 */
	File dir;
	/**
	 * Maps a file name to the pixel width jpeg gave it; widths differ per file so a preview's
	 * width names the file shown.
	 */
	HashMap<String, Integer> widths = new HashMap<>();

	@Before
	public void setUp() {
		// FrameActivity.counter counts gallery openings from the frame screen;
		// firstOpeningFromFrameOffersStoreLaterOnesDoNot expects it to step from this 0 to 1 and
		// then 2.
		FrameActivity.counter = 0;
		ResourceConstants.backgroundResId = R.drawable.frame1;
		dir = new File(Environment.getExternalStorageDirectory(), "NatureDualPhotoFrames");
	}

	/**
	 * Creates the folder if needed and writes a JPEG of the given width and a fixed height of 10,
	 * whatever the file name's extension.
	 */
	void jpeg(String name, int width) throws Exception {
		dir.mkdirs();
		widths.put(name, width);
		FileOutputStream out = new FileOutputStream(new File(dir, name));
		Bitmap.createBitmap(width, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}

	GalleryActivity open() {
		// Setup runs the activity through create, start and resume; idling the main looper
		// afterwards runs work posted during startup, so strip and preview are filled before the
		// test reads them.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class).putExtra("dfd", 1);
		GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	int previewWidth(GalleryActivity activity) {
		return ((ImageView) activity.findViewById(R.id.image1)).getDrawable().getIntrinsicWidth();
	}

	@Test
	public void stripShowsPicturesAndTapPreviewsOne() throws Exception {
		jpeg("a.jpg", 20);
		jpeg("b.jpg", 30);
		jpeg("c.jpg", 40);
		// The strip is expected to show the folder listing reversed, so its item 0 is the last
		// entry of listFiles, whatever order the file system gives; with a, b, c listed in that
		// order, item 0 is c and the preview is 40 px wide.
		File[] listed = dir.listFiles();
		File first = listed[listed.length - 1];
		GalleryActivity activity = open();
		Gallery strip = activity.findViewById(R.id.gallery1);
		assertEquals(3, strip.getAdapter().getCount());
		// A nonzero child count shows the strip laid out item views, not only an adapter.
		assertTrue(strip.getChildCount() > 0);
		assertEquals(first, strip.getAdapter().getItem(0));
		assertEquals((int) widths.get(first.getName()), previewWidth(activity));
		File other = (File) strip.getAdapter().getItem(2);
		// A click with no view at position 2 must move imageIndex to 2 and swap the preview to
		// that file's width.
		strip.performItemClick(null, 2, 2);
		assertEquals(2, activity.imageIndex);
		assertEquals((int) widths.get(other.getName()), previewWidth(activity));
	}

	@Test
	public void shareSendsThePreviewedPicture() throws Exception {
		jpeg("a.jpg", 20);
		jpeg("b.jpg", 30);
		GalleryActivity activity = open();
		Gallery strip = activity.findViewById(R.id.gallery1);
		File picked = (File) strip.getAdapter().getItem(1);
		strip.performItemClick(null, 1, 1);
		// img2 is the share control; sharing sends whichever picture the preview currently shows.
		activity.findViewById(R.id.img2).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The content URI's path is expected to equal the file's absolute path, which identifies
		// the shared file.
		assertEquals("content", stream.getScheme());
		assertEquals(picked.getAbsolutePath(), stream.getPath());
	}

	@Test
	public void firstOpeningFromFrameOffersStoreLaterOnesDoNot() throws Exception {
		jpeg("a.jpg", 20);
		FrameActivity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
		// The first pass expects a market VIEW intent from the new gallery and the second none,
		// while counter rises 1, then 2; both passes show the single 20 px picture.
		for (int opening = 1; opening <= 2; opening++) {
			frame.galleryButton.performClick();
			assertEquals(opening, FrameActivity.counter);
			Intent intent = shadowOf(frame).getNextStartedActivity();
			// Builds the gallery from the exact intent the frame screen started, extras included.
			GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
			Intent market = shadowOf(gallery).getNextStartedActivity();
			if (opening == 1) {
				assertEquals(Intent.ACTION_VIEW, market.getAction());
				assertEquals("market", market.getData().getScheme());
			} else {
				assertNull(market);
			}
			assertEquals(20, previewWidth(gallery));
		}
	}

	@Test
	public void withoutFolderToastsAndOpensEmpty() throws Exception {
		// No jpeg call, so the folder does not exist; the activity must toast, stay open and list
		// nothing.
		GalleryActivity activity = open();
		assertEquals("There is no images.", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		assertEquals(0, ((Gallery) activity.findViewById(R.id.gallery1)).getAdapter().getCount());
		activity.findViewById(R.id.img2).performClick();
		// Share with no pictures must start nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());
		FrameActivity.counter = 1;
		// Builds the gallery with counter at 1 and no extras; the test only needs this to start
		// without throwing.
		Robolectric.buildActivity(GalleryActivity.class).setup();
		FrameActivity.counter = 0;
		// Makes the folder path a plain file; the gallery must still list zero pictures.
		dir.createNewFile();
		assertEquals(0, ((Gallery) open().findViewById(R.id.gallery1)).getAdapter().getCount());
	}

	@Test
	public void bannerAdIsPlaced() {
		// After a pause and resume the banner must still hold exactly one AdView, so resuming adds
		// no second banner.
		GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().pause().resume().get();
		FrameLayout banner = activity.findViewById(R.id.banner);
		assertEquals(1, banner.getChildCount());
		assertTrue(banner.getChildAt(0) instanceof AdView);
	}

	@Test
	public void onlyImageFilesAreListed() throws Exception {
		jpeg("a.jpg", 20);
		// b.JPEG is expected in the list, so the extension check ignores case; the content is JPEG
		// for every name, so the txt, jpgx and extensionless files are rejected by name alone, and
		// g.jpg because it is a directory.
		jpeg("b.JPEG", 20);
		jpeg("c.png", 20);
		jpeg("d.txt", 20);
		jpeg("e.jpgx", 20);
		jpeg("f", 20);
		new File(dir, "g.jpg").mkdir();
		HashSet<String> names = new HashSet<>();
		for (File file : open().imageFiles)
			names.add(file.getName());
		assertEquals(new HashSet<>(Arrays.asList("a.jpg", "b.JPEG", "c.png")), names);
	}
}
