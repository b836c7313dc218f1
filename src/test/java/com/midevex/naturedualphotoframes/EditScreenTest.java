/*
 * Robolectric tests, run in landscape, that drive the edit screen through its views. They fill two
 * photo boxes from the gallery or a camera, drag and pinch photos, pick frames and effects, add
 * and edit text overlays, save, and answer the back and rating dialogs. Helpers build the activity
 * and wait for it, write solid JPEGs behind MediaStore rows, build multi-pointer touch events with
 * a rising clock, and reach the row views inside list widgets. Many steps idle the main looper
 * before asserting, because the screen's results arrive as posted work.
 */
package com.midevex.naturedualphotoframes;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.Cursor;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.*;
import android.os.*;
import android.provider.MediaStore;
import android.view.*;
import android.widget.*;

import com.google.android.gms.ads.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import java.io.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class EditScreenTest {
	/**
	 * Activity under test; every call to open replaces it, and the helpers below act on whichever
	 * instance it holds.
	 */
	EditScreen a;
	/**
	 * Event clock for synthetic touches: touch adds 50 ms per event and tap first adds 1000 ms, so
	 * a tap isn't read together with the touches before it.
	 */
	long t;

	@Before
	public void reset() {
		// Both values are static and outlive a test, so a value set by one test, such as the ad
		// set in the save test, would otherwise carry into the next.
		SplashScreen.interstitialAd = null;
		EditState.filterTarget = 1;
	}

	void open(Intent i) throws Exception {
		// Counts the "done here" log lines already present, so the loop can tell when setup writes
		// a new one.
		int k = ShadowLog.getLogsForTag("done here").size();
		a = Robolectric.buildActivity(EditScreen.class, i).setup().get();
		// Polls at most 2000 times, 5 ms apart (about 10 s), draining the main looper each round
		// until the count grows; if it never grows, the loop just ends and the test carries on.
		for (int n = 0; n < 2000 && ShadowLog.getLogsForTag("done here").size() == k; n++) {
			Thread.sleep(5);
			idle();
		}
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void jpeg(File f, int color) throws Exception {
		// Solid 90x60 image; photoBoxFillsFromCameraOrGallery expects it shown at 30 px wide.
		Bitmap b = Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		// The target may be a MediaStore DATA path or the camera file, and its folder may not
		// exist yet.
		f.getParentFile().mkdirs();
		FileOutputStream o = new FileOutputStream(f);
		b.compress(Bitmap.CompressFormat.JPEG, 100, o);
		o.close();
	}

	static Bitmap bmp(ImageView v) {
		return ((BitmapDrawable) v.getDrawable()).getBitmap();
	}

	/**
	 * Checks blue, green and red (shifts 0, 8, 16) within 10 each and ignores alpha; e.g. want
	 * 0xFF0000FF and got 0xFF0306F8 pass, because the largest gap is 255 - 248 = 7.
	 */
	static void near(int want, int got) {
		for (int s = 0; s < 24; s += 8)
			assertEquals(want >> s & 255, got >> s & 255, 10);
	}

	/**
	 * Takes child 0 of the list, then that child's child 0, and returns that inner group, whose
	 * children are the rows.
	 */
	static ViewGroup items(View rv) {
		return (ViewGroup) ((ViewGroup) ((ViewGroup) rv).getChildAt(0)).getChildAt(0);
	}

	/**
	 * Builds one MotionEvent from x,y pairs, one pointer each with ids 0..n-1, and dispatches it;
	 * for a second finger the caller ORs the pointer index into the action.
	 */
	void touch(View v, int action, float... xy) {
		int n = xy.length / 2;
		PointerProperties[] pp = new PointerProperties[n];
		PointerCoords[] pc = new PointerCoords[n];
		for (int i = 0; i < n; i++) {
			pp[i] = new PointerProperties();
			pp[i].id = i;
			pc[i] = new PointerCoords();
			pc[i].x = xy[2 * i];
			pc[i].y = xy[2 * i + 1];
		}
		v.dispatchTouchEvent(obtain(0, t += 50, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	void tap(View rv, int i) {
		// Presses 2 px inside the row's top-left corner, using the row's position within its
		// parent.
		View c = items(rv).getChildAt(i);
		t += 1000;
		touch(rv, ACTION_DOWN, c.getLeft() + 2, c.getTop() + 2);
		touch(rv, ACTION_UP, c.getLeft() + 2, c.getTop() + 2);
	}

	/**
	 * Opens the gallery tool, then clicks a box; the source chooser that appears is read back as
	 * the latest alert dialog.
	 */
	AlertDialog chooser(int box) {
		a.findViewById(R.id.gallery).performClick();
		a.findViewById(box).performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Fakes a gallery pick. It starts the gallery request, inserts a MediaStore row named g.jpg,
	 * writes a solid JPEG at the path in that row's DATA column, then returns RESULT_OK with the
	 * row's URI. It returns the request so callers can check its code and action.
	 */
	ShadowActivity.IntentForResult pick(int box, int color) throws Exception {
		chooser(box).findViewById(R.id.OpenGallery).performClick();
		ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
		ContentValues v = new ContentValues();
		v.put(MediaStore.MediaColumns.DISPLAY_NAME, "g.jpg");
		Uri row = a.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
		Cursor c = a.getContentResolver().query(row, new String[] {MediaStore.MediaColumns.DATA}, null, null, null);
		c.moveToFirst();
		jpeg(new File(c.getString(0)), color);
		shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, new Intent().setData(row));
		return r;
	}

	/**
	 * Opens the text dialog and idles so its views are ready before the name is typed; the caller
	 * chooses ok or cancel.
	 */
	Dialog text(String s) {
		a.findViewById(R.id.text).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		idle();
		((EditText) d.findViewById(R.id.name)).setText(s);
		return d;
	}

	@Test
	public void photoBoxFillsFromCameraOrGallery() throws Exception {
		// Starting from the home screen's editor button means the test uses the real launching
		// intent.
		Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.editor_button).performClick();
		open(shadowOf(home).getNextStartedActivity());
		assertTrue(chooser(R.id.relative_pic1).isShowing());
		ShadowActivity.IntentForResult r = pick(R.id.relative_pic1, Color.BLUE);
		// The gallery request uses code 35 and ACTION_PICK; photo 1 must show blue at 30 px wide,
		// and photo 2 stays empty.
		assertEquals(35, r.requestCode);
		assertEquals(Intent.ACTION_PICK, r.intent.getAction());
		assertEquals(30, bmp(a.photoView1).getWidth());
		near(Color.BLUE, bmp(a.photoView1).getPixel(5, 5));
		assertNull(a.photoView2.getDrawable());

		// Registers a stand-alone camera activity with an ACTION_IMAGE_CAPTURE filter in the
		// default category, so the camera option has a handler.
		ComponentName cam = new ComponentName("cam", "cam.Shoot");
		ShadowPackageManager pm = shadowOf(a.getPackageManager());
		pm.addActivityIfNotPresent(cam);
		IntentFilter f = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
		f.addCategory(Intent.CATEGORY_DEFAULT);
		pm.addIntentFilterForActivity(cam, f);
		chooser(R.id.relative_pic2).findViewById(R.id.OpenCamera).performClick();
		r = shadowOf(a).getNextStartedActivityForResult();
		// The camera request uses code 12 and names secondCameraFile as EXTRA_OUTPUT. The result
		// carries no data intent, so the photo can only come from the JPEG written to that file.
		assertEquals(12, r.requestCode);
		Uri out = r.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals(a.secondCameraFile.getPath(), out.getPath());
		jpeg(a.secondCameraFile, Color.RED);
		shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, null);
		assertNotNull(a.bitmap2);
		assertSame(a.bitmap2, bmp(a.photoView2));
		near(Color.RED, a.bitmap2.getPixel(5, 5));
		// Filling box 2 makes it the filter target while box 1 keeps its blue photo.
		assertEquals(2, EditState.filterTarget);
		near(Color.BLUE, bmp(a.photoView1).getPixel(5, 5));
	}

	@Test
	public void photosMoveZoomAndBecomeFilterTarget() throws Exception {
		open(null);
		pick(R.id.relative_pic1, Color.RED);
		pick(R.id.relative_pic2, Color.GREEN);
		idle();
		View c = a.canvasLayout;
		// A point 20 px inside the second container's left edge; a press there selects photo 2,
		// and a press at (20,20) selects photo 1.
		int x2 = a.imgContainer2.getLeft() + 20;
		touch(c, ACTION_DOWN, x2, 20);
		assertEquals(2, EditState.filterTarget);
		assertSame(a.bitmap2, a.currentBitmap);
		touch(c, ACTION_UP, x2, 20);
		touch(c, ACTION_DOWN, 20, 20);
		assertEquals(1, EditState.filterTarget);
		assertSame(a.bitmap1, a.currentBitmap);
		float[] m0 = new float[9], m1 = new float[9], m2 = new float[9];
		a.photoView1.getImageMatrix().getValues(m0);
		// Moving the finger from (20,20) to (50,40) must shift photo 1's translation by exactly 30
		// and 20.
		touch(c, ACTION_MOVE, 50, 40);
		a.photoView1.getImageMatrix().getValues(m1);
		assertEquals(m0[Matrix.MTRANS_X] + 30, m1[Matrix.MTRANS_X], .01);
		assertEquals(m0[Matrix.MTRANS_Y] + 20, m1[Matrix.MTRANS_Y], .01);
		// 0x100 puts pointer index 1 into the action. The finger gap grows from 40 px (50 to 90)
		// to 80 px (50 to 130), so the scale must double.
		touch(c, ACTION_POINTER_DOWN | 0x100, 50, 40, 90, 40);
		touch(c, ACTION_MOVE, 50, 40, 130, 40);
		a.photoView1.getImageMatrix().getValues(m2);
		assertEquals(2 * m1[Matrix.MSCALE_X], m2[Matrix.MSCALE_X], .01);
	}

	@Test
	public void framesListSetsTheFrame() throws Exception {
		open(null);
		a.findViewById(R.id.frames).performClick();
		ListView l = a.findViewById(R.id.Listview);
		assertEquals(View.VISIBLE, l.getVisibility());
		// 25 frames; clicking position 24 loads frame25 and hides the list again.
		assertEquals(25, l.getAdapter().getCount());
		l.performItemClick(null, 24, 24);
		assertEquals(R.drawable.frame25, shadowOf(a.framePreview.getDrawable()).getCreatedFromResId());
		assertEquals(View.GONE, l.getVisibility());
	}

	@Test
	public void effectsFilterTheTargetPhoto() throws Exception {
		open(null);
		a.findViewById(R.id.effects).performClick();
		ViewGroup list = items(a.effectsList);
		// Seven effect rows, and row 0's label is the app name.
		assertEquals(7, list.getChildCount());
		assertEquals(a.getString(R.string.app_name), ((TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(1)).getText());
		list.getChildAt(1).performClick();
		// An effect chosen before any photo is loaded only shows this toast.
		assertEquals("first select pics", ShadowToast.getTextOfLatestToast());
		pick(R.id.relative_pic1, Color.RED);
		text("x").findViewById(R.id.cancel).performClick();
		a.findViewById(R.id.effects).performClick();
		items(a.effectsList).getChildAt(1).performClick();
		assertEquals(View.GONE, a.effectsList.getVisibility());
		// After effect 1 the red photo has equal red and blue, with red below 100; row 0 then
		// brings back the original red.
		int p = bmp(a.photoView1).getPixel(5, 5);
		assertEquals(Color.red(p), Color.blue(p));
		assertTrue(Color.red(p) < 100);
		a.findViewById(R.id.effects).performClick();
		items(a.effectsList).getChildAt(0).performClick();
		near(Color.RED, bmp(a.photoView1).getPixel(5, 5));
	}

	@Test
	public void textDialogAddsMovableEditableOverlay() throws Exception {
		open(null);
		ViewGroup cv = a.canvasLayout;
		// Child count before any overlay; new overlays are expected at indices n and n + 1.
		int n = cv.getChildCount();
		Dialog d = text("Hello");
		((Spinner) d.findViewById(R.id.spinner1)).setSelection(3);
		idle();
		assertSame(a.fontHarryPiel, a.currentFont);
		((Spinner) d.findViewById(R.id.spinner2)).setSelection(2);
		idle();
		assertTrue(a.textPreview.getTypeface().isBold());
		View colors = d.findViewById(R.id.colorrecyclerview);
		// Colour row 3 sets #489ebf. Row 0 opens a picker whose seek bar (child 1 of the custom
		// view's first child) at 255 replaces red, so 0x48 becomes 255 and the colour becomes
		// rgb(255, 0x9e, 0xbf).
		tap(colors, 3);
		assertEquals(Color.parseColor("#489ebf"), a.textInput.getCurrentTextColor());
		tap(colors, 0);
		AlertDialog p = ShadowAlertDialog.getLatestAlertDialog();
		((SeekBar) ((ViewGroup) ((ViewGroup) p.findViewById(android.R.id.custom)).getChildAt(0)).getChildAt(1)).setProgress(255);
		p.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		d.findViewById(R.id.ok).performClick();
		assertFalse(d.isShowing());
		TextClipArt c = (TextClipArt) cv.getChildAt(n);
		TextItem item = a.textItems.get(0);
		assertEquals("Hello", item.text);
		assertEquals(Color.rgb(255, 0x9e, 0xbf), item.getColor());
		assertSame(a.fontHarryPiel, item.getTypeface());
		// Dragging from (10,10) to (40,30) must move the overlay's margins by 30 and 20.
		touch(c, ACTION_DOWN, 10, 10);
		touch(c, ACTION_MOVE, 40, 30);
		touch(c, ACTION_UP, 40, 30);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) c.getLayoutParams();
		assertEquals(30, lp.leftMargin);
		assertEquals(20, lp.topMargin);
		text("Two").findViewById(R.id.ok).performClick();
		Bitmap two = bmp(((TextClipArt) cv.getChildAt(n + 1)).image);
		int w = bmp(c.image).getWidth();
		// A fresh gap, so the down, up, down that follows reads as a double tap and reopens the
		// dialog holding the item's text.
		t += 1000;
		touch(c, ACTION_DOWN, 40, 30);
		touch(c, ACTION_UP, 40, 30);
		touch(c, ACTION_DOWN, 40, 30);
		d = ShadowDialog.getLatestDialog();
		EditText name = d.findViewById(R.id.name);
		assertEquals("Hello", name.getText().toString());
		name.setText("Hello there");
		d.findViewById(R.id.ok).performClick();
		assertEquals("Hello there", item.text);
		assertEquals("Two", a.textItems.get(1).text);
		// The edit rebuilds only overlay 1, whose image gets wider for the longer text; overlay 2
		// keeps the very same bitmap.
		assertTrue(bmp(c.image).getWidth() > w);
		assertSame(two, bmp(((TextClipArt) cv.getChildAt(n + 1)).image));
		// Cancel adds nothing: there are still two extra children and two items.
		text("Bye").findViewById(R.id.cancel).performClick();
		assertEquals(n + 2, cv.getChildCount());
		assertEquals(2, a.textItems.size());
	}

	@Test
	public void saveWritesJpegAndOpensFinalScreen() throws Exception {
		open(null);
		// Gives the screen a loaded interstitial; after the successful save the static field must
		// be null.
		SplashScreen.interstitialAd = new InterstitialAd(a);
		SplashScreen.interstitialAd.loadAd(new AdRequest.Builder().build());
		idle();
		File dir = new File(Environment.getExternalStorageDirectory(), "NatureDualPhotoFrames");
		// A plain file takes the folder's place so the first save fails with a toast; deleting it
		// lets the next save succeed.
		dir.delete();
		dir.createNewFile();
		a.findViewById(R.id.save).performClick();
		idle();
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals(" Image not saved ", ShadowToast.getTextOfLatestToast());
		dir.delete();
		a.findViewById(R.id.save).performClick();
		// Nothing starts at click time; the final screen starts only after the posted work runs.
		assertNull(shadowOf(a).getNextStartedActivity());
		idle();
		Intent f = shadowOf(a).getNextStartedActivity();
		assertEquals(FinalScreenActivity.class.getName(), f.getComponent().getClassName());
		File saved = new File(f.getStringExtra("saved_path"));
		// The file lands in that folder, is as wide as canvasLayout, and is first in
		// AlbumsFragment.paths.
		assertEquals(dir, saved.getParentFile());
		assertEquals(a.canvasLayout.getWidth(), BitmapFactory.decodeFile(saved.getPath()).getWidth());
		assertEquals(saved.getPath(), AlbumsFragment.paths.get(0));
		assertNull(SplashScreen.interstitialAd);
		// A further save, now without an ad, still opens the final screen only after idling.
		a.findViewById(R.id.save).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
		idle();
		assertNotNull(shadowOf(a).getNextStartedActivity());
		assertNull(a.interstitialAd);
	}

	@Test
	public void backAsksBeforeExit() throws Exception {
		open(null);
		a.onBackPressed();
		Dialog d = ShadowDialog.getLatestDialog();
		// Cancel must close the dialog and keep the activity; exit must finish it.
		assertEquals("Do you want to exit?", ((TextView) d.findViewById(R.id.txt_title)).getText().toString());
		d.findViewById(R.id.btn_cancel).performClick();
		assertFalse(d.isShowing());
		assertFalse(a.isFinishing());
		a.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
		assertTrue(a.isFinishing());
	}

	/**
	 * Clicks save n times without idling and counts the clicks that start an activity at once.
	 */
	int saves(int n) {
		int f = 0;
		while (n-- > 0) {
			a.findViewById(R.id.save).performClick();
			f += shadowOf(a).getNextStartedActivity() != null ? 1 : 0;
		}
		return f;
	}

	/**
	 * Clicks one button of the latest dialog and checks that the dialog closed.
	 */
	void rate(int id) {
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(id).performClick();
		assertFalse(d.isShowing());
	}

	@Test
	public void rateDialogOnEveryThirdOnlineSave() throws Exception {
		ConnectivityManager m = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = m.getActiveNetworkInfo();
		// Offline: no ad is created and all three saves open the final screen.
		shadowOf(m).setActiveNetworkInfo(null);
		open(null);
		assertNull(a.interstitialAd);
		assertEquals(3, saves(3));
		shadowOf(m).setActiveNetworkInfo(net);
		// Online, each batch of three gives two starts, and a rate dialog is left showing. Later
		// and close keep that pattern; rate-us opens the market page and lets the next three
		// through. A fresh activity then lets one through, until never-show stops the dialog.
		assertEquals(2, saves(3));
		rate(R.id.tvWillDoLater);
		assertEquals(2, saves(3));
		rate(R.id.ivClose);
		assertEquals(2, saves(3));
		rate(R.id.ivRateUs);
		assertEquals("market://details?id=" + a.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
		assertEquals(3, saves(3));
		open(null);
		assertEquals(1, saves(3));
		rate(R.id.tvNeverShow);
		assertEquals(3, saves(3));
	}

	@Test
	public void failedPicksLeaveTheSlot() throws Exception {
		open(null);
		// With no camera app registered, the camera option starts nothing.
		chooser(R.id.relative_pic1).findViewById(R.id.OpenCamera).performClick();
		assertNull(shadowOf(a).getNextStartedActivityForResult());
		pick(R.id.relative_pic1, Color.RED);
		Bitmap b = bmp(a.photoView1);
		Uri gone = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "99");
		// Tries a cancel (code 0, no data) and an OK (-1) for a row that doesn't exist. Each must
		// keep photo 1's bitmap and leave the gallery button on its gallery drawable.
		for (Intent data : new Intent[] {null, new Intent().setData(gone)}) {
			chooser(R.id.relative_pic1).findViewById(R.id.OpenGallery).performClick();
			shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, data == null ? 0 : -1, data);
			assertSame(b, bmp(a.photoView1));
			assertEquals(R.drawable.gallery, shadowOf(((ImageView) a.findViewById(R.id.gallery)).getDrawable()).getCreatedFromResId());
		}
	}
}
