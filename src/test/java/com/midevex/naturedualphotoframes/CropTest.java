/*
 * Robolectric tests of the crop screen, started either through FrameActivity's pick flow or
 * directly. They check the picture shown, how touches hit and move the crop box, the zoom after a
 * resize, where a saved or discarded crop goes, and that the box stays inside the image. Static
 * state in ResourceConstants and FrameActivity carries over between tests, so it is reset before
 * each one.
 */
package com.midevex.naturedualphotoframes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CropTest {
	Uri picture;

	@Before
	public void setUp() throws Exception {
		ResourceConstants.backgroundResId = R.drawable.frame1;
		ResourceConstants.firstBitmap = ResourceConstants.secondBitmap = null;
		FrameActivity.imageOneState = FrameActivity.imageTwoState = FrameActivity.pendingState = 0;
		// A 400x300 red picture with a blue top-right quarter (x 200..400, y 0..150), so pixel
		// checks can show it was loaded the right way round.
		Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.RED);
		Paint p = new Paint();
		p.setColor(Color.BLUE);
		new Canvas(b).drawRect(200, 0, 400, 150, p);
		File f = new File(Environment.getExternalStorageDirectory(), "pic.jpg");
		FileOutputStream out = new FileOutputStream(f);
		b.compress(Bitmap.CompressFormat.JPEG, 95, out);
		out.close();
		picture = Uri.fromFile(f);
	}

	CropImageActivity pick(FrameActivity frame, int button) {
		frame.findViewById(button).performClick();
		// Item 1 is Gallery, so the result comes back as a pick carrying this picture's URI.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = shadowOf(frame).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(frame).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
		return idle(Robolectric.buildActivity(CropImageActivity.class,
				shadowOf(frame).getNextStartedActivity()).setup().get());
	}

	CropImageActivity direct() {
		PickedImage.uri = picture;
		// Sets by hand the URI and slot state that the crop screen reads, without going through
		// FrameActivity.
		FrameActivity.imageOneState = 1;
		return idle(Robolectric.buildActivity(CropImageActivity.class).setup().get());
	}

	static <T> T idle(T t) {
		// Runs everything queued on the main looper, such as work posted while the crop screen
		// sets up.
		shadowOf(Looper.getMainLooper()).idle();
		return t;
	}

	static Bitmap shown(ImageView v) {
		return ((BitmapDrawable) v.getDrawable()).getBitmap();
	}

	static boolean touch(CropImageView v, int action, float x, float y) {
		return v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	static void drag(CropImageView v, float x, float y, float dx, float dy) {
		touch(v, MotionEvent.ACTION_DOWN, x, y);
		touch(v, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2);
		touch(v, MotionEvent.ACTION_MOVE, x + dx, y + dy);
		touch(v, MotionEvent.ACTION_UP, x + dx, y + dy);
	}

	@Test
	public void showsPickedPictureWithOneBox() {
		CropImageActivity crop = pick(Robolectric.buildActivity(FrameActivity.class).setup().get(), R.id.one);
		CropImageView v = (CropImageView) crop.findViewById(R.id.crop_image);
		Bitmap b = shown(v);
		assertEquals(400, b.getWidth());
		assertEquals(300, b.getHeight());
		// The thresholds above 230 allow for JPEG loss: (300,50) lies in the blue quarter and
		// (300,200) in the red lower half.
		assertTrue(Color.blue(b.getPixel(300, 50)) > 230 && Color.red(b.getPixel(300, 200)) > 230);
		assertEquals(1, v.highlights.size());
	}

	@Test
	public void dragMovesAndEdgeResizesThenZoomsAndPans() {
		CropImageActivity crop = direct();
		CropImageView v = crop.cropImageView;
		HighlightView h = crop.highlight;
		Rect d = new Rect(h.drawRect);
		// The asserted numbers fit 0.8 screen pixels per image pixel. On that reading the box
		// starts as the centred 80% (40,30,360,270), and the screen drag (-16,-8) moves it by
		// (-20,-10) in the image.
		drag(v, d.centerX(), d.centerY(), -16, -8);
		assertEquals(new RectF(20, 20, 340, 260), h.cropRectF);
		assertEquals(1F, v.getScale(), 0F);
		d = new Rect(h.drawRect);
		// A corner drag of (-160,-120) screen px is (-200,-150) image px, which keeps left and top
		// at 20 and shrinks the box to 120x90.
		drag(v, d.right, d.bottom, -160, -120);
		assertEquals(new RectF(20, 20, 140, 110), h.cropRectF);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// The zoom to 2 is animated: after 100 ms it is part way, and by 400 ms it has arrived.
		assertTrue(v.getScale() > 1.1F && v.getScale() < 1.9F);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(2F, v.getScale(), 1e-3F);
		// 120 image px at 0.8 and a zoom of 2 gives 192 px, which is 0.6 of a 320 px wide view.
		assertEquals(0.6F * v.getWidth(), h.drawRect.width(), 1F);
		d = new Rect(h.drawRect);
		// A pan past the left edge stops with the box at image x 0 and fully on screen.
		drag(v, d.centerX(), d.centerY(), -60, 0);
		assertEquals(0F, h.cropRectF.left, 0F);
		assertTrue(new Rect(0, 0, v.getWidth(), v.getHeight()).contains(h.drawRect));
	}

	@Test
	public void saveReturnsCropToPickingSlotAndCancelLeavesIt() {
		ActivityController<FrameActivity> c = Robolectric.buildActivity(FrameActivity.class).setup();
		CropImageActivity crop = pick(c.get(), R.id.one);
		Rect r = crop.highlight.getCropRect();
		Bitmap expected = Bitmap.createBitmap(shown(crop.cropImageView), r.left, r.top, r.width(), r.height());
		crop.findViewById(R.id.save).performClick();
		assertTrue(crop.isFinishing());
		assertEquals(1, FrameActivity.pendingState);
		Bitmap first = ResourceConstants.firstBitmap;
		assertTrue(expected.sameAs(first));
		c.pause().resume();
		assertSame(first, shown(FrameActivity.firstImageView));

		crop = pick(c.get(), R.id.two);
		crop.findViewById(R.id.save).performClick();
		assertEquals(2, FrameActivity.pendingState);
		assertSame(first, ResourceConstants.firstBitmap);
		c.pause().resume();
		assertSame(ResourceConstants.secondBitmap, shown(FrameActivity.secondImageView));

		Bitmap second = ResourceConstants.secondBitmap;
		crop = pick(c.get(), R.id.one);
		crop.findViewById(R.id.discard).performClick();
		assertTrue(crop.isFinishing());
		assertEquals(0, FrameActivity.pendingState);
		assertSame(first, ResourceConstants.firstBitmap);
		assertSame(second, ResourceConstants.secondBitmap);
	}

	@Test
	public void touchesIgnoredWhileSaving() {
		CropImageActivity crop = direct();
		crop.findViewById(R.id.save).performClick();
		// While a save is in progress the view refuses touches: both events return false and the
		// box stays the same.
		assertTrue(crop.isSaving());
		RectF before = new RectF(crop.highlight.cropRectF);
		Rect d = crop.highlight.drawRect;
		assertFalse(touch(crop.cropImageView, MotionEvent.ACTION_DOWN, d.centerX(), d.centerY()));
		assertFalse(touch(crop.cropImageView, MotionEvent.ACTION_MOVE, d.centerX() - 20, d.centerY()));
		assertEquals(before, crop.highlight.cropRectF);
	}

	@Test
	public void hitRules() {
		CropImageActivity crop = direct();
		HighlightView h = crop.highlight;
		Rect d = h.drawRect;
		int x = d.centerX(), y = d.centerY();
		// Hit codes are 32 inside, 2 left, 4 right, 8 top and 16 bottom, OR-ed together at corners
		// (2|8 = 10). A point 25 px outside the box gives 1, and a drag starting there changes
		// nothing.
		assertEquals(32, h.getHit(x, y));
		assertEquals(2, h.getHit(d.left, y));
		assertEquals(4, h.getHit(d.right, y));
		assertEquals(8, h.getHit(x, d.top));
		assertEquals(16, h.getHit(x, d.bottom));
		assertEquals(2 | 8, h.getHit(d.left, d.top));
		assertEquals(1, h.getHit(d.left - 25, y));
		assertEquals(1, h.getHit(x, d.bottom + 25));
		RectF before = new RectF(h.cropRectF);
		drag(crop.cropImageView, d.left - 25, y, 40, 40);
		assertEquals(before, h.cropRectF);
	}

	@Test
	public void boxStaysInsideImage() {
		HighlightView h = direct().highlight;
		// handleMotion takes a hit code and a screen delta, and the huge deltas show the clamping.
		// A move stops at either image edge and keeps the 320x240 size. Growing from either corner
		// stops at the full 400x300.
		h.handleMotion(32, -5000, -5000);
		assertEquals(new RectF(0, 0, 320, 240), h.cropRectF);
		h.handleMotion(32, 5000, 5000);
		assertEquals(new RectF(80, 60, 400, 300), h.cropRectF);
		h.handleMotion(2 | 8, -5000, -5000);
		assertEquals(new RectF(0, 0, 400, 300), h.cropRectF);
		h.handleMotion(4 | 16, 5000, 5000);
		assertEquals(new RectF(0, 0, 400, 300), h.cropRectF);
		h.handleMotion(4 | 16, -5000, -5000);
		// Shrinking stops at a 25 px drawn box, which is 31.25 image px at 0.8. Pushing the
		// top-left corner inward afterwards keeps that size at the origin.
		assertEquals(25, h.drawRect.width());
		assertEquals(25, h.drawRect.height());
		h.handleMotion(2 | 8, 5000, 5000);
		assertEquals(new RectF(0, 0, 31.25F, 31.25F), h.cropRectF);
	}
}
