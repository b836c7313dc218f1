/*
 * Runs the dual photo-frame screen, where the user places two photos into slots, applies pixel
 * effects and adds text. Picking or capturing a photo starts CropImageActivity with the chosen Uri
 * in PickedImage.uri. When this activity resumes, onResume reads pendingState to decide which slot
 * receives the cropped bitmap from ResourceConstants. The static filter methods each read a source
 * bitmap and return a new bitmap with the effect applied. onCreate builds a side toolbar whose
 * sizes come from the screen width and height, and sets up the font dialog and the draggable text
 * preview. Slot state lives in static fields, so it outlives any single instance until
 * onBackPressed resets it.
 */
package com.midevex.naturedualphotoframes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midevex.naturedualphotoframes.color.ColorPickerDialog;

import java.io.File;
import java.util.Random;

public class FrameActivity extends Activity {
	/**
	 * Static so other classes and later instances can reach the slot views; onResume and
	 * onBackPressed set its bitmap directly.
	 */
	public static ImageView firstImageView;
	/**
	 * Camera request codes; they stay distinct from the gallery codes 0 and 1 so onActivityResult
	 * can tell all four requests apart.
	 */
	static final int CAMERA_REQUEST_1 = 1888;
	static final int CAMERA_REQUEST_2 = 1889;
	/**
	 * A single Matrix shared through a static field by every user of this class.
	 */
	public static Matrix matrix = new Matrix();

	Typeface headCaseFont, influenceFont, pinstripeFont, fortsshFont,
			myAngleFont, withTheWavesFont, oldBookshopFont,
			palModFont, teenageDreamsFont, yedraPurpureaFont, breakableFont,
			feathergraphyFont, marcelleScriptFont, zombieTreatsFont, kingthingsFont;
	AlertDialog dialog;
	/**
	 * Filled in onCreate with the 22 frame drawables, in order from frame1 to frame22.
	 */
	int[] frameDrawables;

	RelativeLayout totalLayout;
	FrameLayout frame;
	public static ImageView secondImageView;
	Button firstButton;

	Button secondButton;
	static final int SELECT_PICTURE_1 = 0;// image picking from gallery
	static final int SELECT_PICTURE_2 = 1;// image picking from gallery

	public static int counter = 0;
	/**
	 * This file only sets it to 0 or 1, where 1 means slot one has been given an image to crop or
	 * show.
	 */
	public static int imageOneState = 0;
	/**
	 * This file only sets it to 0 or 2, where 2 is the marker for slot two.
	 */
	public static int imageTwoState = 0;
	/**
	 * Slot number (1 or 2) whose cropped bitmap onResume should show next; onResume resets it to 0
	 * after reading it.
	 */
	public static int pendingState = 0;
	Gallery gallery;
	int oneCounter = 0, twoCounter = 0;

	/**
	 * captureFile is one fixed path used for both camera requests, so each capture replaces the
	 * previous one.
	 */
	File appDir, tempFile, captureFile;
	String pathString;

	RelativeLayout layout1, layout2, glowLayout;
	int screenWidth, screenHeight;
	Uri pickedUri;
	LinearLayout buttonLayout, frameCell, frameXmlCell,
			saveCell, effectsCell, textCell, blankCell, galleryCell, slideCell;
	ImageView saveButton, effectsButton, textButton, blankButton,
			galleryButton;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	ImageView frameXmlButton;

	ImageView framesButton;

	ListView fontList;
	int selectedColor;

	AlertDialog alert;
	final Context context = this;
	private String[] fontLabels;
	Bitmap[] map_imgs;
	Bitmap[] map_imgs_pass;

	int fontSize = 20;

	LinearLayout linear_horizontal;
	LinearLayout FontsVerticalList;
	TextView tv;

	/**
	 * Ten effect thumbnails, starting with effectt and followed by effect1 through effect9.
	 */
	Integer[] mImageIds = { R.drawable.effectt,
			R.drawable.effect1, R.drawable.effect2, R.drawable.effect3,
			R.drawable.effect4, R.drawable.effect5, R.drawable.effect6,
			R.drawable.effect7, R.drawable.effect8, R.drawable.effect9, };

	final Handler requestHandler = new Handler();

	TextView textPreview;
	RelativeLayout root;
	int textSize = 30;

	float[] touchValues = null;
	float down_x = 0f;
	float down_y = 0f;

	LinearLayout bar, galleryButtonCell;

	ImageView im1, im2, im3, im4;

	int spareIndexOne, spareIndexTwo;

	int delIndex;

	private Animation anim;

	// Brightness
	public static Bitmap Brightness(Bitmap src, int value) {
		// image size
		int width = src.getWidth();
		int height = src.getHeight();
		// create output bitmap
		Bitmap bmOut = Bitmap.createBitmap(width, height, src.getConfig());
		// color information
		int A, R, G, B;
		int pixel;
		// scan through all pixels
		for (int x = 0; x < width; ++x) {
			for (int y = 0; y < height; ++y) {
				// get pixel color
				pixel = src.getPixel(x, y);
				// get color on each channel
				A = Color.alpha(pixel);
				R = Color.red(pixel);
				G = Color.green(pixel);
				B = Color.blue(pixel);
				// increase/decrease each channel
				R += value;
				// Each channel is shifted by the same amount and clamped to 0..255; for example
				// R=250 with value 20 gives 270, which is stored as 255.
				if (R > 255) {
					R = 255;
				} else if (R < 0) {
					R = 0;
				}

				G += value;
				if (G > 255) {
					G = 255;
				} else if (G < 0) {
					G = 0;
				}

				B += value;
				if (B > 255) {
					B = 255;
				} else if (B < 0) {
					B = 0;
				}
				// apply new pixel color to output bitmap
				bmOut.setPixel(x, y, Color.argb(A, R, G, B));
			}
		}
		// return final image
		return bmOut;
	}

	// Contrast
	public static Bitmap Contrast(Bitmap src, double value) {
		// image size
		int width = src.getWidth();
		int height = src.getHeight();
		// create output bitmap
		Bitmap bmOut = Bitmap.createBitmap(width, height, src.getConfig());
		// color information
		int A, R, G, B;
		int pixel;
		// get contrast value
		double contrast = Math.pow((100 + value) / 100, 2);

		// scan through all pixels
		for (int x = 0; x < width; ++x) {
			for (int y = 0; y < height; ++y) {
				// get pixel color
				pixel = src.getPixel(x, y);
				A = Color.alpha(pixel);
				// apply filter contrast for every channel R, G, B
				R = Color.red(pixel);
				// The factor is ((100 + value) / 100) squared, so value 0 gives 1 (no change) and
				// value 50 gives 2.25. With that factor, R=200 maps to 0.784 - 0.5 = 0.284, then
				// 0.640 + 0.5 = 1.140, then 290, which clamps to 255. Value -100 gives factor 0,
				// which turns every channel into 127.
				R = (int) (((((R / 255.0) - 0.5) * contrast) + 0.5) * 255.0);
				if (R < 0) {
					R = 0;
				} else if (R > 255) {
					R = 255;
				}

				G = Color.green(pixel);
				G = (int) (((((G / 255.0) - 0.5) * contrast) + 0.5) * 255.0);
				if (G < 0) {
					G = 0;
				} else if (G > 255) {
					G = 255;
				}

				B = Color.blue(pixel);
				B = (int) (((((B / 255.0) - 0.5) * contrast) + 0.5) * 255.0);
				if (B < 0) {
					B = 0;
				} else if (B > 255) {
					B = 255;
				}

				// set new pixel color to output bitmap
				bmOut.setPixel(x, y, Color.argb(A, R, G, B));
			}
		}

		// return final image
		return bmOut;
	}

	// Grayscale
	public Bitmap GreyScale1(Bitmap bm) {
		// constant factors
		final double GS_RED = 0.299;
		// Luma weights that add up to 1, so the weighted sum of three 0..255 channels stays within
		// 0..255 and needs no clamp.
		final double GS_GREEN = 0.587;
		final double GS_BLUE = 0.114;

		// create output bitmap
		Bitmap bmOut = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(),
				bm.getConfig());
		// pixel information
		int A, R, G, B;
		int pixel;

		// get image size
		int width = bm.getWidth();
		int height = bm.getHeight();

		// scan through every single pixel
		for (int x = 0; x < width; ++x) {
			for (int y = 0; y < height; ++y) {
				// get one pixel color
				pixel = bm.getPixel(x, y);
				// retrieve color of all channels
				A = Color.alpha(pixel);
				// Unlike the other filters this is an instance method; pure red (255,0,0) becomes
				// gray 76, because 0.299 * 255 = 76.2 and the cast truncates.
				R = Color.red(pixel);
				G = Color.green(pixel);
				B = Color.blue(pixel);
				// take conversion up to one single value
				R = G = B = (int) (GS_RED * R + GS_GREEN * G + GS_BLUE * B);
				// set new pixel color to output bitmap
				bmOut.setPixel(x, y, Color.argb(A, R, G, B));
			}
		}

		// return final image
		return bmOut;
	}

	// Color Filter
	public static Bitmap ColorFilter(Bitmap src, double red, double green,
			double blue) {
		// image size
		int width = src.getWidth();
		int height = src.getHeight();
		// create output bitmap
		Bitmap bmOut = Bitmap.createBitmap(width, height, src.getConfig());
		// pixel information
		int A, R, G, B;
		int pixel;

		// scan through all columns
		for (int x = 0; x < width; ++x) {
			// scan through each column
			for (int y = 0; y < height; ++y) {
				// get each pixel color
				pixel = src.getPixel(x, y);
				// get color on each channel
				A = Color.alpha(pixel);
				// Each channel is scaled by its own factor and not clamped; factors between 0 and
				// 1 keep the result in range. For example R=200 with red 0.5 gives 100.
				R = Color.red(pixel);
				G = Color.green(pixel);
				B = Color.blue(pixel);
				// apply filters
				R = (int) (R * red);
				G = (int) (G * green);
				B = (int) (B * blue);
				bmOut.setPixel(x, y, Color.argb(A, R, G, B));
			}
		}
		// return final image
		return bmOut;
	}

	// Sepia
	public static Bitmap SepiaToneRed(Bitmap src, int depth, double red,
			double green, double blue) {
		// image size
		int width = src.getWidth();
		int height = src.getHeight();
		// create output bitmap
		Bitmap bmOut = Bitmap.createBitmap(width, height, src.getConfig());
		// constant grayscale
		final double GS_RED = 0.3;
		final double GS_GREEN = 0.59;
		final double GS_BLUE = 0.11;
		// color information
		int A, R, G, B;
		int pixel;

		// scan through all pixels
		for (int x = 0; x < width; ++x) {
			for (int y = 0; y < height; ++y) {
				// get pixel color
				pixel = src.getPixel(x, y);
				// get color on each channel
				A = Color.alpha(pixel);
				// The pixel is first reduced to one gray value and then tinted. For example gray
				// 100 with depth 20 and red 1.0 gives R=120. Only the upper bound is clamped, so
				// the tint is meant to be added, not subtracted.
				R = Color.red(pixel);
				G = Color.green(pixel);
				B = Color.blue(pixel);
				// apply grayscale sample
				B = G = R = (int) (GS_RED * R + GS_GREEN * G + GS_BLUE * B);

				// apply intensity level for sepia-toning on each channel
				R += (depth * red);
				if (R > 255) {
					R = 255;
				}

				G += (depth * green);
				if (G > 255) {
					G = 255;
				}

				B += (depth * blue);
				if (B > 255) {
					B = 255;
				}

				// set new pixel color to output image
				bmOut.setPixel(x, y, Color.argb(A, R, G, B));
			}
		}

		// return final image
		return bmOut;
	}

	// Invert
	public static Bitmap Invert1(Bitmap src) {
		// create new bitmap with the same settings as source bitmap
		Bitmap bmOut = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
				src.getConfig());
		// color information
		int A, R, G, B;
		int pixel;
		// image size
		int width = src.getHeight();
		// The names are swapped here: width holds the height and height holds the width. The outer
		// loop therefore walks rows y and the inner loop walks columns x, and every pixel is still
		// covered.
		int height = src.getWidth();
		// scan through every pixel
		for (int y = 0; y < width; ++y) {
			for (int x = 0; x < height; ++x) {
				// get one pixel
				pixel = src.getPixel(x, y);
				// saving alpha channel
				A = Color.alpha(pixel);
				// inverting byte for each R/G/B channel
				R = 255 - Color.red(pixel);
				G = 255 - Color.green(pixel);
				B = 255 - Color.blue(pixel);
				// set newly-inverted pixel to output image
				bmOut.setPixel(x, y, Color.argb(A, R, G, B));
			}
		}

		// return final bitmap
		return bmOut;
	}

	/**
	 * Scales HSV saturation by grade and clamps it to 0..1, so grade 0 removes all colour and
	 * grade 2 doubles it up to full saturation. Working on an int array through getPixels and
	 * setPixels avoids calling getPixel once per pixel.
	 */
	public static Bitmap Saturation(Bitmap bitmap, int grade) {

		final int width = bitmap.getWidth();
		final int height = bitmap.getHeight();
		final int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

		float hsv[] = new float[3];
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++) {
				final int index = y * width + x;
				Color.colorToHSV(pixels[index], hsv);

				hsv[1] *= grade;
				hsv[1] = (float) Math.max(0.0, Math.min(hsv[1], 1.0));

				pixels[index] = Color.HSVToColor(hsv);
			}

		// HSVToColor(hsv) returns an opaque colour, so the ARGB_8888 result has alpha 255 whatever
		// the source alpha was.
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

		return bitmap;

	}

	public static Bitmap SnowEffect(Bitmap image) {

		int iWidth = image.getWidth();
		int iHieght = image.getHeight();

		int[] pix = new int[iWidth * iHieght];

		image.getPixels(pix, 0, iWidth, 0, 0, iWidth, iHieght);

		int R, G, B;
		Random RGen = new Random();
		int RandomPoint = 0;
		for (int y = 0; y < iHieght; y++) {
			for (int x = 0; x < iWidth; x++) {
				int index = y * iWidth + x;
				// Get RGB
				R = Color.red(pix[index]);
				G = Color.green(pix[index]);
				B = Color.blue(pix[index]);

				// nextInt(255) returns 0..254, so a pixel turns white only if all three channels
				// are above the draw. A pixel with (200,220,210) turns white whenever the draw is
				// below 200, so brighter pixels turn into snow more often.
				RandomPoint = RGen.nextInt(255);

				if ((R > RandomPoint) && (G > RandomPoint)
						&& (B > RandomPoint)) {
					R = 255;
					G = 255;
					B = 255;
					// Modify Pixels
					pix[index] = Color.rgb(R, G, B);
				}

			}
		}

		// RGB_565 has no alpha channel, so transparency is lost and colours are stored at reduced
		// depth.
		Bitmap bm = Bitmap.createBitmap(iWidth, iHieght, Bitmap.Config.RGB_565);

		bm.setPixels(pix, 0, iWidth, 0, 0, iWidth, iHieght);

		return bm;

	}

	// asks the media scanner to index the given file
	void scanFile(File file) {
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		intent.setData(Uri.fromFile(file));
		sendBroadcast(intent);
	}

	public static Bitmap applyFleaEffect(Bitmap mBitmap) {
		int COLOR_MAX = 0xFF;
		final int width = mBitmap.getWidth();
		final int height = mBitmap.getHeight();
		final int[] pixels = new int[width * height];
		mBitmap.getPixels(pixels, 0, width, 0, 0, width, height);

		int R, G, B;
		Random rand = new Random();
		for (int y = 0; y < height; ++y)
			for (int x = 0; x < width; ++x) {
				int index = y * width + x;
				// Each channel gets a random value in 0..254 from nextInt(0xFF).
				R = rand.nextInt(COLOR_MAX);
				G = rand.nextInt(COLOR_MAX);
				B = rand.nextInt(COLOR_MAX);

				// OR can only set bits, so channels get brighter or stay the same. For example
				// 0x10 | 0x21 = 0x31. Color.rgb sets alpha to 0xFF, so the OR also makes every
				// pixel opaque.
				pixels[index] |= Color.rgb(R, G, B);
			}

		// The result is a new bitmap with the source's config; the bitmap passed in is left
		// unchanged.
		mBitmap = Bitmap.createBitmap(width, height, mBitmap.getConfig());
		mBitmap.setPixels(pixels, 0, width, 0, 0, width, height);

		return mBitmap;

	}

	// opens the color dialog starting from the current color
	void showColorPicker() {
		new ColorPickerDialog(this, selectedColor, new ColorChangedListener(this)).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Cancelled or failed requests are ignored. Every accepted request stores a Uri in
		// PickedImage.uri and opens CropImageActivity, and the cropped result is shown later by
		// onResume.
		if (resultCode == RESULT_OK) {
			try {
				if (requestCode == SELECT_PICTURE_1) {

					// Gallery picks take the Uri from the returned intent; the camera branches
					// below use captureFile instead, because they read the photo from that fixed
					// file.
					PickedImage.uri = data.getData();
					Intent intent = new Intent(FrameActivity.this,
							CropImageActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					FrameActivity.this.startActivity(intent);

					imageOneState = 1;

					alert.cancel();

				}
				if (requestCode == SELECT_PICTURE_2) {

					PickedImage.uri = data.getData();
					Intent intent = new Intent(FrameActivity.this,
							CropImageActivity.class);

					FrameActivity.this.startActivity(intent);
					imageTwoState = 2;

					alert.cancel();
				}

				// Camera requests mark their slot before starting the crop screen, while the
				// gallery branch for slot one marks it afterwards. If startActivity throws there,
				// imageOneState stays unchanged.
				if (requestCode == CAMERA_REQUEST_1) {

					imageOneState = 1;
					PickedImage.uri = Uri.fromFile(captureFile);
					Intent intent = new Intent(FrameActivity.this,
							CropImageActivity.class);

					FrameActivity.this.startActivity(intent);

					alert.cancel();
				}
				if (requestCode == CAMERA_REQUEST_2) {

					imageTwoState = 2;

					PickedImage.uri = Uri.fromFile(captureFile);
					Intent intent = new Intent(FrameActivity.this,
							CropImageActivity.class);

					FrameActivity.this.startActivity(intent);

					alert.cancel();
				}
			} catch (Exception e) {

			}
		}

	}

	@Override
	public void onBackPressed(){
		// These fields are static and would otherwise carry over into the next instance. Clearing
		// them, and the static views' bitmaps, makes a new session start with empty slots.
		imageOneState=0;
		imageTwoState=0;
		pendingState=0;
		firstImageView.setImageBitmap(null);
		secondImageView.setImageBitmap(null);

		super.onBackPressed();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_frame);
		// Screen size in pixels; the buttons, toolbar width and cell heights below are all derived
		// from it.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		totalLayout = findViewById(R.id.total);

		glowLayout=findViewById(R.id.glayout);
		firstImageView = findViewById(R.id.img1);
		secondImageView = findViewById(R.id.img2);

		firstButton = findViewById(R.id.one);
		secondButton = findViewById(R.id.two);

		// A pulse that scales from 100% to 90% around the view centre over 300 ms, repeats forever
		// and reverses each cycle.
		anim = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(300);
		anim.setInterpolator(new LinearInterpolator());
		anim.setRepeatCount(Animation.INFINITE);
		anim.setRepeatMode(Animation.REVERSE);

		// Both slot buttons are squares one eighth of the screen width. On a 1080 px wide screen
		// each is 135 px; the first sits 135 px from the left and the second at 1080 / 1.56 = 692
		// px.
		RelativeLayout.LayoutParams firstButtonParams = new RelativeLayout.LayoutParams(
		screenWidth / 8, screenWidth / 8);
		firstButtonParams.leftMargin=screenWidth/8;

		firstButton.setLayoutParams(firstButtonParams);

		RelativeLayout.LayoutParams secondButtonParams = new RelativeLayout.LayoutParams(
		screenWidth / 8, screenWidth / 8);
		secondButtonParams.leftMargin=(int)(screenWidth/1.56);

		secondButton.setLayoutParams(secondButtonParams);

		// Each slot view gets its own touch listener; onResume attaches a fresh one again whenever
		// it swaps in a new bitmap.
		firstImageView.setOnTouchListener(new FirstImageTouchListener());

		secondImageView.setOnTouchListener(new SecondImageTouchListener());

		layout1 = findViewById(R.id.rel1);
		layout2 = findViewById(R.id.rel2);

		frame = findViewById(R.id.frame);

		glowLayout.setVisibility(View.INVISIBLE);
		gallery = findViewById(R.id.bgallery);
		gallery.setAdapter(new ImageAdapter(this,this));

		// inSampleSize 2 decodes the background at half width and half height, which is a quarter
		// of the pixels, to save memory.
		BitmapFactory.Options op=new BitmapFactory.Options();
		op.inSampleSize=2;
		Bitmap backgroundBitmap = BitmapFactory.decodeResource(getResources(),
					 ResourceConstants.backgroundResId,op);

		frame.setBackgroundDrawable(new BitmapDrawable(getResources(), backgroundBitmap));

		frameDrawables = new int[] { R.drawable.frame1, R.drawable.frame2,
				R.drawable.frame3, R.drawable.frame4, R.drawable.frame5,
				R.drawable.frame6, R.drawable.frame7, R.drawable.frame8,
				R.drawable.frame9, R.drawable.frame10, R.drawable.frame11,
				R.drawable.frame12, R.drawable.frame13, R.drawable.frame14,
				R.drawable.frame15, R.drawable.frame16, R.drawable.frame17,
				R.drawable.frame18, R.drawable.frame19, R.drawable.frame20,
				R.drawable.frame21, R.drawable.frame22 };

		// Both directories are created if absent; mkdirs creates any missing parents and returns
		// false without throwing if creation fails.
		appDir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/NatureDualPhotoFrames");

		if (!appDir.exists()) {
			appDir.mkdirs();
		}

		File myDir = new File(Environment.getExternalStorageDirectory()
				+ File.separator + "myDir" + File.separator);
		if (!myDir.exists()) {
			myDir.mkdirs();
		}
		// Fixed capture target inside myDir, reused for every camera capture.
		captureFile = new File(myDir, "myPicName.jpg");

		// Fifteen typefaces are loaded from the assets/fonts folder; createFromAsset throws a
		// RuntimeException if a file cannot be read, which would abort onCreate.
		headCaseFont = Typeface.createFromAsset(getAssets(),
				"fonts/Head Case.ttf");
		influenceFont = Typeface.createFromAsset(getAssets(),
				"fonts/influence.ttf");

		pinstripeFont = Typeface.createFromAsset(getAssets(),
				"fonts/Pinstripe-Bitmap.ttf");
		fortsshFont = Typeface.createFromAsset(getAssets(),
				"fonts/FORTSSH_.ttf");

		myAngleFont = Typeface.createFromAsset(getAssets(),
				"fonts/My Angle.ttf");
		withTheWavesFont = Typeface.createFromAsset(getAssets(),
				"fonts/WithTheWaves.ttf");

		oldBookshopFont = Typeface.createFromAsset(getAssets(),
				"fonts/Old Bookshop HK.ttf");

		palModFont = Typeface.createFromAsset(getAssets(), "fonts/PalMod.ttf");

		teenageDreamsFont = Typeface.createFromAsset(getAssets(),
				"fonts/Teenage Dreams.otf");

		yedraPurpureaFont = Typeface.createFromAsset(getAssets(),
				"fonts/Yedra Purpurea.ttf");
		breakableFont = Typeface.createFromAsset(getAssets(),
				"fonts/Breakable.otf");

		feathergraphyFont = Typeface.createFromAsset(getAssets(),
				"fonts/Feathergraphy2.ttf");

		marcelleScriptFont = Typeface.createFromAsset(getAssets(),
				"fonts/marcelle_script.ttf");

		zombieTreatsFont = Typeface.createFromAsset(getAssets(),
				"fonts/ZombieTreats.ttf");

		kingthingsFont = Typeface.createFromAsset(getAssets(),
				"fonts/Kingthings Inkydinky.ttf");

		fontList = new ListView(FrameActivity.this);

		// Fifteen labels, one for each typeface loaded above, all with the same prompt text.
		fontLabels = new String[] { "Select a font style", "Select a font style",
				"Select a font style", "Select a font style",
				"Select a font style", "Select a font style",
				"Select a font style", "Select a font style",
				"Select a font style", "Select a font style",
				"Select a font style", "Select a font style",
				"Select a font style", "Select a font style",
				"Select a font style" };

		fontList.setAdapter(new FontListAdapter(FrameActivity.this, fontLabels));

		// This must run after fontList is created, because the dialog uses fontList as its content view.
		prepareAlertDialog();

		fontList.setBackgroundColor(Color.BLACK);

		fontList.setOnItemClickListener(new FontItemClickListener(this));

		prefs = getSharedPreferences("com.midevex", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();

		root = findViewById(R.id.root);
		textPreview = new TextView(FrameActivity.this);
		textPreview.setTextSize(textSize);

		// One LayoutParams object serves as the text preview's layout and is also handed to
		// SaveClickListener. Because it is the same object rather than a copy, later changes to
		// its margins are seen in both places.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		params.leftMargin = 200;
		params.topMargin = 200;
		// Negative bottom and right margins let the wrap-content text extend past the parent's
		// edges instead of being squeezed when it sits near them.
		params.bottomMargin = -250;
		params.rightMargin = -250;

		textPreview.setLayoutParams(params);
		root.addView(textPreview);

		textPreview.setOnTouchListener(new TextDragListener(this));

		firstButton.setOnClickListener(new OneClickListener(this));
		secondButton.setOnClickListener(new TwoClickListener(this));

		buttonLayout = findViewById(R.id.blayout);
		// The toolbar's existing LayoutParams object is changed in place before the first layout
		// pass, so no setLayoutParams call is needed.
		ViewGroup.LayoutParams buttonLayoutParams = buttonLayout.getLayoutParams();
		buttonLayoutParams.width = screenWidth / 8;
		buttonLayoutParams.height = screenHeight;

		LinearLayout outerLayout = new LinearLayout(this);
		outerLayout.setOrientation(LinearLayout.VERTICAL);
		outerLayout.setLayoutParams(new LinearLayout.LayoutParams(
				screenWidth / 8, screenHeight));

		// Each toolbar cell is one eighth of the screen wide and screenHeight / 5.5 tall; on a
		// 1920 px tall screen that is 349 px. Each holds a RelativeLayout with a 2 px margin and a
		// centred icon.
		frameCell = new LinearLayout(this);
		LinearLayout.LayoutParams v1 = new LinearLayout.LayoutParams(
				screenWidth / 8, (int) (screenHeight / 5.5));
		v1.setMargins(0, 0, 0, 0);
		frameCell.setLayoutParams(v1);

		frameCell.setOrientation(LinearLayout.VERTICAL);

		RelativeLayout r1;
		r1 = new RelativeLayout(FrameActivity.this);
		LinearLayout.LayoutParams r1Params = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		r1Params.setMargins(2, 2, 2, 2);

		r1.setLayoutParams(r1Params);
		framesButton=new ImageView(FrameActivity.this);
		RelativeLayout.LayoutParams r1ImParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		r1ImParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
		framesButton.setLayoutParams(r1ImParams);

		framesButton.setImageResource(R.drawable.frames);
		framesButton.setOnClickListener(new FramesClickListener(this));

		r1.addView(framesButton);
		frameCell.addView(r1);

		frameXmlCell = new LinearLayout(this);
		LinearLayout.LayoutParams v9 = new LinearLayout.LayoutParams(
				screenWidth / 8, (int) (screenHeight / 5.5));
		v9.setMargins(0, 0, 0, 0);
		frameXmlCell.setLayoutParams(v9);

		frameXmlCell.setOrientation(LinearLayout.VERTICAL);

		RelativeLayout r9;
		r9 = new RelativeLayout(FrameActivity.this);
		LinearLayout.LayoutParams r9Params = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		r9Params.setMargins(2, 2, 2, 2);

		r9.setLayoutParams(r9Params);
		frameXmlButton=new ImageView(FrameActivity.this);
		RelativeLayout.LayoutParams r9ImParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		r9ImParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
		frameXmlButton.setLayoutParams(r9ImParams);

		frameXmlButton.setImageResource(R.drawable.framexml);
		frameXmlButton.setOnClickListener(new FrameXmlClickListener(this));

		r9.addView(frameXmlButton);
		frameXmlCell.addView(r9);

		saveCell = new LinearLayout(this);
		LinearLayout.LayoutParams v6 = new LinearLayout.LayoutParams(
				screenWidth / 8, (int) (screenHeight / 5.5));
		v6.setMargins(0, 0, 0, 0);
		saveCell.setLayoutParams(v6);

		saveCell.setOrientation(LinearLayout.HORIZONTAL);

		RelativeLayout r6;
		r6 = new RelativeLayout(FrameActivity.this);
		LinearLayout.LayoutParams r6Params = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		r6Params.setMargins(2, 2, 2, 2);

		r6.setLayoutParams(r6Params);
		saveButton=new ImageView(FrameActivity.this);
		RelativeLayout.LayoutParams r6ImParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		r6ImParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
		saveButton.setLayoutParams(r6ImParams);

		saveButton.setImageResource(R.drawable.savexml);
		saveButton.setOnClickListener(new SaveClickListener(this,params));

		r6.addView(saveButton);
		saveCell.addView(r6);

		effectsCell = new LinearLayout(this);
		LinearLayout.LayoutParams v7 = new LinearLayout.LayoutParams(
				screenWidth / 8, (int) (screenHeight / 5.5));
		v7.setMargins(0, 0, 0, 0);
		effectsCell.setLayoutParams(v7);

		effectsCell.setOrientation(LinearLayout.HORIZONTAL);

		RelativeLayout r7;
		r7 = new RelativeLayout(FrameActivity.this);
		LinearLayout.LayoutParams r7Params = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		r7Params.setMargins(2, 2, 2, 2);

		r7.setLayoutParams(r7Params);
		effectsButton=new ImageView(FrameActivity.this);
		RelativeLayout.LayoutParams r7ImParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		r7ImParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
		effectsButton.setLayoutParams(r7ImParams);

		effectsButton.setImageResource(R.drawable.effectsxml);
		effectsButton.setOnClickListener(new EffectsClickListener(this));

		r7.addView(effectsButton);
		effectsCell.addView(r7);

		textCell = new LinearLayout(this);
		LinearLayout.LayoutParams v8 = new LinearLayout.LayoutParams(
				screenWidth / 8, (int) (screenHeight / 5.5));
		v8.setMargins(0, 0, 0, 0);
		textCell.setLayoutParams(v8);

		textCell.setOrientation(LinearLayout.HORIZONTAL);

		RelativeLayout r8;
		r8 = new RelativeLayout(FrameActivity.this);
		LinearLayout.LayoutParams r8Params = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		r8Params.setMargins(2,2, 2, 2);

		r8.setLayoutParams(r8Params);
		textButton=new ImageView(FrameActivity.this);
		RelativeLayout.LayoutParams r8ImParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		r8ImParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
		textButton.setLayoutParams(r8ImParams);

		textButton.setImageResource(R.drawable.textxml);
		textButton.setOnClickListener(new TextXmlClickListener(this));

		r8.addView(textButton);
		textCell.addView(r8);

		blankCell = new LinearLayout(this);
		LinearLayout.LayoutParams v2 = new LinearLayout.LayoutParams(
				screenWidth / 8, (int) (screenHeight / 5.5));
		v2.setMargins(0, 0, 0, 0);
		blankCell.setLayoutParams(v2);

		blankCell.setOrientation(LinearLayout.HORIZONTAL);

		RelativeLayout r2;
		r2 = new RelativeLayout(FrameActivity.this);
		LinearLayout.LayoutParams r2Params = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		r2Params.setMargins(2, 2, 2, 2);

		r2.setLayoutParams(r2Params);
		blankButton=new ImageView(FrameActivity.this);
		RelativeLayout.LayoutParams r2ImParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		r2ImParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
		blankButton.setLayoutParams(r2ImParams);

		r2.addView(blankButton);
		blankCell.addView(r2);

		galleryCell = new LinearLayout(this);
		LinearLayout.LayoutParams v3 = new LinearLayout.LayoutParams(
				screenWidth / 8, (int) (screenHeight /5.5));
		v3.setMargins(0, 0, 0, 0);
		galleryCell.setLayoutParams(v3);

		galleryCell.setOrientation(LinearLayout.HORIZONTAL);

		RelativeLayout r3;
		r3 = new RelativeLayout(FrameActivity.this);
		LinearLayout.LayoutParams r3Params = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		r3Params.setMargins(2, 2, 2, 2);

		r3.setLayoutParams(r3Params);
		galleryButton=new ImageView(FrameActivity.this);
		RelativeLayout.LayoutParams r3ImParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		r3ImParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
		galleryButton.setLayoutParams(r3ImParams);

		galleryButton.setImageResource(R.drawable.galleryxml);
		galleryButton.setOnClickListener(new GalleryClickListener(this));

		r3.addView(galleryButton);
		galleryCell.addView(r3);

		// Five cells are stacked vertically, giving 5 / 5.5, or about 91%, of the screen height
		// (about 1745 px of 1920).
		outerLayout.addView(frameXmlCell);
		outerLayout.addView(saveCell);
		outerLayout.addView(effectsCell);
		outerLayout.addView(textCell);
		outerLayout.addView(galleryCell);

		buttonLayout.addView(outerLayout);
		// The effects gallery gets its item click listener last, after the toolbar has been
		// attached.
		gallery.setOnItemClickListener(new GalleryItemClickListener(this));

	}
	@Override
	protected void onResume(){
		// pendingState records which slot a cropped bitmap is waiting for, and the bitmap itself
		// is read from ResourceConstants. The touch listener is attached again along with the new
		// image. Once shown the crop is no longer pending, so a later resume keeps the photo's effect.
		if(pendingState==1){

			imageOneState = 1;
			firstImageView.setImageBitmap(ResourceConstants.firstBitmap);
			firstImageView.setOnTouchListener(new FirstImageTouchListener());
		}
		if(pendingState==2){
			imageTwoState = 2;
			secondImageView.setImageBitmap(ResourceConstants.secondBitmap);
			secondImageView.setOnTouchListener(new SecondImageTouchListener());
		}
		pendingState = 0;

		super.onResume();
	}

	/**
	 * Builds the dialog titled Font Styles, with fontList as its content, and stores it in dialog
	 * without showing it. fontList must already exist, and the builder and dialog are recreated on
	 * each call.
	 */
	public void prepareAlertDialog() {
		WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle("Font Styles");
		dialogBuilder.setView(fontList);
		dialog = dialogBuilder.create();

		wmlp.copyFrom(dialog.getWindow().getAttributes());
	}

}
