/*
 * Robolectric tests, run in landscape, for the frame editor. They cover the frame picker, filling
 * two slots from the camera or gallery through the crop screen, drag and pinch, the frame and
 * effect strips, text with font and colour, saving, and the static pixel effects. The activity,
 * its image views and ResourceConstants keep static state, so reset clears it first. fill runs the
 * whole route: chooser item, result, crop screen save, then resume.
 */
package com.midevex.naturedualphotoframes;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.*;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.view.*;
import android.widget.*;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import java.io.*;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class FrameActivityTest {
	/**
	 * Solid test colours whose channels are each 0x32 or 0xC8.
	 */
	static final int RED = 0xFFC83232, BLUE = 0xFF3232C8, GREEN = 0xFF32C832, YELLOW = 0xFFC8C832;
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	ActivityController<FrameActivity> ctl;
	FrameActivity a;

	@Before
	public void reset() {
		// Chained assignment sets all four static ints to 0.
		FrameActivity.counter = FrameActivity.imageOneState = FrameActivity.imageTwoState = FrameActivity.pendingState = 0;
		ResourceConstants.firstBitmap = ResourceConstants.secondBitmap = null;
		PickedImage.uri = null;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	void open() {
		FramesGallery g = Robolectric.buildActivity(FramesGallery.class).setup().get();
		g.findViewById(R.id.btn).performClick();
		// Builds the editor from the intent FramesGallery actually started, not from a hand-made
		// one.
		ctl = Robolectric.buildActivity(FrameActivity.class, shadowOf(g).getNextStartedActivity()).setup();
		a = ctl.get();
		idle();
	}

	static File jpeg(File f, int color) throws Exception {
		Bitmap b = Bitmap.createBitmap(160, 240, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		return f;
	}

	Intent pick(int button, boolean camera) {
		a.findViewById(button).performClick();
		idle();
		// Chooser item 0 is the camera and item 1 the gallery.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(camera ? 0 : 1);
		Intent req = shadowOf(a).getNextStartedActivity();
		assertEquals(camera ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK, req.getAction());
		return req;
	}

	CropImageActivity crop(Intent req, Intent data) {
		shadowOf(a).receiveResult(req, Activity.RESULT_OK, data);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(CropImageActivity.class.getName(), i.getComponent().getClassName());
		// Pauses the editor while the crop screen runs; fill resumes it afterward.
		ctl.pause();
		return Robolectric.buildActivity(CropImageActivity.class, i).setup().get();
	}

	void fill(int button, boolean camera, int color) throws Exception {
		Intent req = pick(button, camera), data = null;
		if (camera) {
			// The camera request must point EXTRA_OUTPUT at captureFile, and the JPEG is written
			// there. The gallery route instead returns a file URI to a temp JPEG.
			assertEquals(a.captureFile.getPath(), ((Uri) req.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
			jpeg(a.captureFile, color);
		} else
			data = new Intent().setData(Uri.fromFile(jpeg(tmp.newFile(), color)));
		CropImageActivity c = crop(req, data);
		c.findViewById(R.id.save).performClick();
		assertTrue(c.isFinishing());
		ctl.resume();
		idle();
	}

	/**
	 * Reads the slot's static image view; null while the slot is empty.
	 */
	static Bitmap shown(int slot) {
		Drawable d = (slot == 1 ? FrameActivity.firstImageView : FrameActivity.secondImageView).getDrawable();
		return d == null ? null : ((BitmapDrawable) d).getBitmap();
	}

	static int mid(Bitmap b) {
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	/**
	 * Like the edit screen check, but allows a gap of 12 per channel.
	 */
	static void near(int expected, int actual) {
		for (int s = 0; s < 24; s += 8)
			assertEquals((expected >> s) & 255, (actual >> s) & 255, 12);
	}

	static void touch(View v, int action, float... xy) {
		int n = xy.length / 2;
		PointerProperties[] p = new PointerProperties[n];
		PointerCoords[] c = new PointerCoords[n];
		for (int i = 0; i < n; i++) {
			p[i] = new PointerProperties();
			p[i].id = i;
			c[i] = new PointerCoords();
			c[i].x = xy[2 * i];
			c[i].y = xy[2 * i + 1];
		}
		// Every event is stamped time 0.
		v.dispatchTouchEvent(obtain(0, 0, action, n, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/**
	 * Draws the background into a 100x100 bitmap and samples pixel (2,2); 0 when there is no
	 * background.
	 */
	static int bg(View v) {
		Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		Drawable d = v.getBackground();
		if (d == null)
			return 0;
		d.setBounds(0, 0, 100, 100);
		d.draw(new Canvas(b));
		return b.getPixel(2, 2);
	}

	/**
	 * Types the text, picks font row font, sets the colour dialog's seek bars (children 1 to 3) to
	 * 10, 200 and 30, then drags the preview from (300,300) to (150,130).
	 */
	void addText(String text, int font) {
		a.textButton.performClick();
		idle();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(d).getView()).setText(text);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(a.dialog.isShowing());
		a.fontList.performItemClick(null, font, font);
		idle();
		assertFalse(a.dialog.isShowing());
		d = ShadowAlertDialog.getLatestAlertDialog();
		int[] rgb = { 10, 200, 30 };
		for (int i = 0; i < 3; i++)
			((SeekBar) ((ViewGroup) shadowOf(d).getView()).getChildAt(i + 1)).setProgress(rgb[i]);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		touch(a.textPreview, ACTION_DOWN, 300, 300);
		touch(a.textPreview, ACTION_MOVE, 150, 130);
		idle();
	}

	/**
	 * Clicking a strip button must show glowLayout; its bgallery must hold count items.
	 */
	Gallery strip(ImageView button, int count) {
		button.performClick();
		idle();
		assertEquals(View.VISIBLE, a.glowLayout.getVisibility());
		Gallery g = a.findViewById(R.id.bgallery);
		assertEquals(count, g.getAdapter().getCount());
		return g;
	}

	@Test
	public void framesGallery() {
		FramesGallery g = Robolectric.buildActivity(FramesGallery.class).setup().get();
		idle();
		assertEquals(22, g.frameGallery.getAdapter().getCount());
		View c = g.frameGallery.getChildAt(1);
		// Taps item 1, then runs 100 tasks 10 ms apart so the gallery can settle. Only the
		// selected tile's background must differ, and btn must pick frame2.
		touch(g.frameGallery, ACTION_DOWN, c.getLeft() + 9, c.getTop() + 9);
		touch(g.frameGallery, ACTION_UP, c.getLeft() + 9, c.getTop() + 9);
		for (int t = 0; t < 100; t++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(10));
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		idle();
		View sel = g.frameGallery.getSelectedView();
		for (int i = 0; i < g.frameGallery.getChildCount(); i++)
			if (g.frameGallery.getChildAt(i) != sel)
				assertNotEquals(bg(sel), bg(g.frameGallery.getChildAt(i)));
		g.findViewById(R.id.btn).performClick();
		assertEquals(FrameActivity.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());
		assertEquals(R.drawable.frame2, ResourceConstants.backgroundResId);
	}

	@Test
	public void slotsFillInEitherOrder() throws Exception {
		open();
		// Slot two filled first leaves slot one empty; later fills in either order replace both.
		fill(R.id.two, false, RED);
		assertNull(shown(1));
		fill(R.id.one, true, BLUE);
		near(BLUE, mid(shown(1)));
		near(RED, mid(shown(2)));
		fill(R.id.one, false, GREEN);
		fill(R.id.two, true, YELLOW);
		near(GREEN, mid(shown(1)));
		near(YELLOW, mid(shown(2)));
	}

	@Test
	public void cancelledPicksAndOldCropsLeaveSlots() throws Exception {
		open();
		fill(R.id.one, false, RED);
		// A cancelled gallery pick starts nothing, and a discarded crop leaves slot two empty.
		shadowOf(a).receiveResult(pick(R.id.two, false), Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(a).getNextStartedActivity());
		Intent req = pick(R.id.two, true);
		jpeg(a.captureFile, BLUE);
		crop(req, null).findViewById(R.id.discard).performClick();
		ctl.resume();
		near(RED, mid(shown(1)));
		assertNull(shown(2));
		a.onBackPressed();
		open();
		// After back and a fresh open, effect 6 must not show any photo in slot one.
		strip(a.effectsButton, 10).performItemClick(null, 6, 6);
		assertNull(shown(1));
	}

	@Test
	public void photosDragAndPinch() throws Exception {
		open();
		fill(R.id.one, false, RED);
		fill(R.id.two, false, BLUE);
		for (ImageView v : new ImageView[] { FrameActivity.firstImageView, FrameActivity.secondImageView }) {
			float[] m0 = new float[9], m = new float[9];
			v.getImageMatrix().getValues(m0);
			touch(v, ACTION_DOWN, 50, 50);
			touch(v, ACTION_MOVE, 80, 70);
			touch(v, ACTION_UP, 80, 70);
			v.getImageMatrix().getValues(m);
			// Index 2 is translate X and 5 is translate Y. The pinch gap grows from 50 to 100 px,
			// so scale X (index 0) must double.
			assertEquals(m0[2] + 30, m[2], 0.01);
			assertEquals(m0[5] + 20, m[5], 0.01);
			touch(v, ACTION_DOWN, 50, 50);
			touch(v, ACTION_POINTER_DOWN | (1 << ACTION_POINTER_INDEX_SHIFT), 50, 50, 100, 50);
			touch(v, ACTION_MOVE, 50, 50, 150, 50);
			v.getImageMatrix().getValues(m);
			assertEquals(2 * m0[0], m[0], 0.01);
		}
	}

	@Test
	public void framesStripChangesTheFrame() {
		open();
		int before = bg(a.frame);
		strip(a.frameXmlButton, 22).performItemClick(null, 3, 3);
		// Strip position 3 loads frame4, checked at the frame image's pixel (1,1).
		assertEquals(BitmapFactory.decodeResource(a.getResources(), R.drawable.frame4).getPixel(1, 1), bg(a.frame));
		assertNotEquals(before, bg(a.frame));
	}

	@Test
	public void effectsApplyToBothPhotos() throws Exception {
		open();
		fill(R.id.one, false, RED);
		fill(R.id.two, true, BLUE);
		strip(a.effectsButton, 10).performItemClick(null, 6, 6);
		// Effect 6 flips RGB (XOR 0xFFFFFF keeps alpha) on both slots, still shows after pause and
		// resume, and effect 0 brings back the original bitmaps.
		assertEquals(mid(ResourceConstants.firstBitmap) ^ 0xFFFFFF, mid(shown(1)));
		assertEquals(mid(ResourceConstants.secondBitmap) ^ 0xFFFFFF, mid(shown(2)));
		ctl.pause().resume();
		assertEquals(mid(ResourceConstants.secondBitmap) ^ 0xFFFFFF, mid(shown(2)));
		strip(a.effectsButton, 10).performItemClick(null, 0, 0);
		assertSame(ResourceConstants.firstBitmap, shown(1));
		assertSame(ResourceConstants.secondBitmap, shown(2));
	}

	@Test
	public void textTakesFontColourAndDrag() {
		open();
		addText("Hi", 4);
		// The 15 fonts in the list's order; row 4 must be myAngleFont.
		Typeface[] t = { a.headCaseFont, a.influenceFont, a.pinstripeFont, a.fortsshFont, a.myAngleFont,
				a.withTheWavesFont, a.oldBookshopFont, a.palModFont, a.teenageDreamsFont, a.yedraPurpureaFont,
				a.breakableFont, a.feathergraphyFont, a.marcelleScriptFont, a.zombieTreatsFont, a.kingthingsFont };
		for (int i = 0; i < 15; i++)
			assertSame(t[i], ((TextView) a.fontList.getAdapter().getView(i, null, a.fontList)).getTypeface());
		assertEquals("Hi", a.textPreview.getText().toString());
		assertSame(t[4], a.textPreview.getTypeface());
		assertEquals(Color.rgb(10, 200, 30), a.textPreview.getCurrentTextColor());
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) a.textPreview.getLayoutParams();
		// The drag in addText is expected to leave the text at margins 50 and 30.
		assertEquals(50, p.leftMargin);
		assertEquals(30, p.topMargin);
	}

	@Test
	public void saveWritesTheFramedPicture() throws Exception {
		open();
		fill(R.id.one, false, RED);
		fill(R.id.two, false, BLUE);
		addText("HHH", 0);
		a.saveButton.performClick();
		// Expects exactly one .jpg, the size of root. Its corner must match the frame background,
		// and each button's centre must show its photo.
		File[] files = new File(Environment.getExternalStorageDirectory(), "NatureDualPhotoFrames").listFiles();
		assertEquals(1, files.length);
		assertTrue(files[0].getName().endsWith(".jpg"));
		Bitmap s = BitmapFactory.decodeStream(new FileInputStream(files[0]));
		assertEquals(a.root.getWidth(), s.getWidth());
		assertEquals(a.root.getHeight(), s.getHeight());
		near(bg(a.frame), s.getPixel(2, 2));
		for (Button b : new Button[] { a.firstButton, a.secondButton }) {
			Rect r = new Rect();
			b.getDrawingRect(r);
			a.root.offsetDescendantRectToMyCoords(b, r);
			near(b == a.firstButton ? RED : BLUE, s.getPixel(r.centerX(), r.centerY()));
		}
		boolean text = false;
		for (int x = 50; x < 50 + a.textPreview.getWidth(); x++)
			for (int y = 30; y < 30 + a.textPreview.getHeight(); y++)
				text |= Color.green(s.getPixel(x, y)) > 170 && Color.red(s.getPixel(x, y)) < 60;
		assertTrue(text);
		// Saving must broadcast a media scan for the new file.
		Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(Uri.fromFile(files[0]), scan.getData());
	}

	@Test
	public void galleryButtonOpensGallery() {
		open();
		a.galleryButton.performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(GalleryActivity.class.getName(), i.getComponent().getClassName());
		// Extra "dfd" must be 1, and counter must go from 0 to 1.
		assertEquals(1, i.getIntExtra("dfd", 0));
		assertEquals(1, FrameActivity.counter);
	}

	@Test
	public void effectRules() {
		Bitmap b = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.argb(128, 100, 150, 200));
		// On (100,150,200) at alpha 128, +300 clamps to 255 and -300 to 0 with alpha kept.
		// Contrast 100 turns (250,5,128) into (255,0,129). Invert gives 255 minus each channel,
		// e.g. 100 to 155.
		assertEquals(Color.argb(128, 255, 255, 255), FrameActivity.Brightness(b, 300).getPixel(2, 1));
		assertEquals(Color.argb(128, 0, 0, 0), FrameActivity.Brightness(b, -300).getPixel(2, 1));
		b.eraseColor(Color.rgb(250, 5, 128));
		assertEquals(Color.rgb(255, 0, 129), FrameActivity.Contrast(b, 100).getPixel(2, 1));
		b.eraseColor(Color.rgb(100, 150, 200));
		// GreyScale1 is an instance method, so an activity is built, but not set up, to call it.
		assertEquals(Color.rgb(140, 140, 140), Robolectric.buildActivity(FrameActivity.class).get().GreyScale1(b).getPixel(2, 1));
		assertEquals(Color.rgb(155, 105, 55), FrameActivity.Invert1(b).getPixel(2, 1));
		// Saturation 0 must give a grey, with red equal to blue.
		int grey = FrameActivity.Saturation(b, 0).getPixel(2, 1);
		assertEquals(Color.red(grey), Color.blue(grey));
	}
}
