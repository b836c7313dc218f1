/*
 * Runs a photo editing screen that places two photos side by side under a selectable frame image,
 * adds text overlays, applies photo filters and saves the composed canvas as a JPEG. onCreate
 * sizes every panel from the screen's pixel size and wires the side bar buttons, each of which
 * shows its own panel and hides the frames list, effects list and pictures panel it does not own.
 * A tap on a photo box sets photoSlot, and the camera or gallery result then lands in that slot's
 * image view and becomes currentBitmap, the image the next filter is applied to. The text dialog
 * renders text to a bitmap and adds it to canvasLayout, and save() captures canvasLayout, writes
 * the file, then shows an ad, the rate dialog or the final screen.
 */
package com.midevex.naturedualphotoframes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnShowListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.midevex.naturedualphotoframes.color.ColorAdapter;
import com.midevex.naturedualphotoframes.color.ColorPickerDialog;
import com.midevex.naturedualphotoframes.util.NetworkChecker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;
import com.zomato.photofilters.utils.ThumbnailsManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Passed as the listener to FilterAdapter in onCreate, so a tapped filter thumbnail arrives in
 * onFilterSelected.
 */
public class EditScreen extends Activity implements FilterAdapter.OnFilterSelectListener {

	// native image processing used by the photo filters
	static {
		// Runs once when the class is first loaded, before any instance exists, so the filters'
		// native code is ready before prepareThumbnail or onFilterSelected runs a filter.
		System.loadLibrary("NativeImageProcessor");
	}

	/**
	 * Assigned in onCreate, so it refers to the most recently created screen.
	 */
	static EditScreen instance;
	Context context;
	/**
	 * Loaded every time the text button is tapped; FontListAdapter and the font spinner pick from
	 * these, plus fontZombieTreats and fontKingthings, by positions 0 to 14.
	 */
	Typeface fontHeadCase, fontInfluence, fontPinstripe, fontHarryPiel,
			fontTramlib, fontWithTheWaves, fontOldBookshop, fontPalMod,
			fontRacingNumbers, fontYedra, fontBreakable, fontFeathergraphy,fontRemponk;


	final int initialId = 0;
	final int maxColor = 255;
	/**
	 * Divisor in the pinch scale: each further 200 pixels between the two fingers doubles the text
	 * size, and 200 pixels closer halves it.
	 */
	float zoomSensitivity = 200.0f;
	/**
	 * Set to true in startIntent when the final screen is launched; nothing here sets it back to
	 * false.
	 */
	static boolean finalScreenShown;

	/**
	 * Rebuilt by setUpTextDialog with fifteen entries, one per font position in FontListAdapter.
	 */
	String[] sampleTexts;
	ArrayList<String> styleNames;

	ImageView okButton, cancelButton;
	Spinner fontSpinner, styleSpinner;

	String textValue;
	Dialog textDialog;

	/**
	 * photoSlot is 1 or 2, set by the photo box that was tapped, and picks the camera file, the
	 * image view and the filter target for the next result; saveCount counts online saves since
	 * the rate prompt last reset it.
	 */
	int photoSlot, saveCount;

	/**
	 * Gives each added TextClipArt its view id, starting at 0 and rising by one per added text.
	 */
	int textIdCounter;

	/**
	 * connected is refreshed in onCreate and on every save; ratedApp lives only in memory and
	 * stops the rate prompt for the life of this screen.
	 */
	boolean connected, adShown = false, ratedApp = false;
	/**
	 * textColor follows the color list and the color picker; the shadow values feed textAsBitmap,
	 * where a radius of 0, the default, removes the shadow layer so no shadow is drawn.
	 */
	int textColor = Color.BLACK, shadowRadius,
			shadowDx = 1, shadowDy = 1;
	int pendingAction = 0;

	RelativeLayout sidePanel, mainLayout,
			textRelative;
	LinearLayout picturesLayout, openGalleryLayout, openCameraLayout,
			sideBar, textLayout;
	ImageView galleryButton, saveButton, framesButton,
			effectsButton, textButton, photoView1, photoView2, framePreview,
			thumbView;

	FrameAdapter frameAdapter;
	RecyclerView effectsList,colorList;
	ColorAdapter colorAdapter;
	ListView framesList;


	/**
	 * Screen height in pixels, captured in onCreate; the basis for most heights set by hand below.
	 */
	int screenHeight, selectedColor = Color.BLACK;
	/**
	 * Entry 0 is never parsed: a tap on position 0 opens the color picker instead, while positions
	 * 1 to 10 become the text color.
	 */
	String[] colorHexes = new String[] {"","#293375","#4f70b0","#489ebf","#87ccde","#a4cde3", "#ef5a24", "#f5911e", "#000000", "#333333", "#65b200"};
	/**
	 * Static, so it keeps the width from the last created screen.
	 */
	static int screenWidth;

	/**
	 * The file named after the package holds the "never_show" rate flag; getFromSP and saveInSp
	 * use a separate "PROJECT_NAME" file for the spinner positions.
	 */
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	TextView pic1Text, pic2Text;


	/**
	 * This screen's own ad; it is created only when online and when SplashScreen has no ad of its
	 * own, and onAdClosed clears it.
	 */
	InterstitialAd interstitialAd ;

	/**
	 * Font for new text, starting as HarryPiel and replaced by each font spinner choice.
	 */
	Typeface currentFont;


	/**
	 * Inserts a media store row whose DATA column points at the written file, so gallery apps can
	 * list it; the MIME type is fixed to JPEG to match what save() writes.
	 */
	public static void addImageToGallery(final String filePath,
			final Context context) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		values.put(MediaStore.MediaColumns.DATA, filePath);
		context.getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	/**
	 * Needs at least two pointers, since it reads pointer 1. Each axis is cut to an int before
	 * squaring: dx 30.7 and dy 40.2 become 30 and 40, giving sqrt(2500) = 50.
	 */
	int pinchDistance(MotionEvent event) {
		int x = (int) (event.getX(0) - event.getX(1));
		int y = (int) (event.getY(0) - event.getY(1));
		return (int) Math.sqrt(x * x + y * y);
	}

	NetworkChecker networkHelper;

	/**
	 * Any exception from building or loading the request is printed and swallowed, so a failed ad
	 * never stops onCreate.
	 */
	private void loadAd()
	{
		try
		{
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}



	/**
	 * Order matters: textItems, canvasLayout and the views must exist before any button listener
	 * can run, and the fonts used by the text dialog load only when that dialog opens.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_screen);

		textItems = new ArrayList<TextItem>();

		networkHelper = new NetworkChecker(this);
		connected = networkHelper.isConnectingToInternet();



	///-------------    Ads    -------------------------


		if(connected)
		{
				// The splash screen's ad takes priority in save(), so this screen builds its own
				// only when that one is absent.
				if (SplashScreen.interstitialAd == null) {

					interstitialAd = new InterstitialAd(this);
					interstitialAd.setAdUnitId(getResources().getString(R.string.interstitialAd_entry_save));
					loadAd();

					// Closing this ad clears the field, so a later save cannot show it again, and
					// then opens the final screen the save was headed for.
					interstitialAd.setAdListener(new AdListener() {
						@Override
						public void onAdClosed() {

							Log.e(" Ad loading ","  ========   Splashscreen  ===========   ");
							interstitialAd=null;
							startIntent();
						}


						@Override
						public void onAdLoaded() {
							super.onAdLoaded();
						}
					});

				}

		}


		instance = this;
		context = this;

		Display display = getWindowManager().getDefaultDisplay();
		// Both values are raw pixels; every layout size set by hand below is a fraction of them.
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		imageHelper = new ImageHelper(this);

		// Every create overwrites these keys with fixed values, and each commit writes
		// synchronously before the next line runs.
		prefs = this.getSharedPreferences(this.getPackageName(),
				Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		prefsEditor.putInt("case2", 25).commit();
		prefsEditor.putInt("case3", 80).commit();
		prefsEditor.putInt("case5", 64).commit();
		prefsEditor.putInt("case6", 40).commit();
		prefsEditor.putInt("case18", 100).commit();
		prefsEditor.putInt("case19", 100).commit();

		prefsEditor.putInt("case12", 10).commit();
		prefsEditor.putInt("case13", 10).commit();
		prefsEditor.putInt("case14", 10).commit();

		prefsEditor.putInt("border", 0).commit();

		CoordinatorLayout mainCoordinatorLayout = findViewById(R.id.main_content);

		userTextView = findViewById(R.id.userImageTextView);

		sdkVersion = Build.VERSION.SDK_INT;
		// Chooses the OK handler's path: TextClipArt views on the canvas when true, the single
		// draggable userTextView otherwise.
		isHoneycomb = sdkVersion >= Build.VERSION_CODES.HONEYCOMB;

		// The app's folder on external storage, the same place save() writes to, is created here
		// if absent.
		String filepath = Environment.getExternalStorageDirectory().toString()
				+ File.separator + getString(R.string.app_name);
		File file = new File(filepath);

		if (!file.isDirectory()) {
			file.mkdirs();
		}


		// Folder for camera captures; mkdirs makes sure it exists after the delete attempt,
		// whichever way that went.
		File dir = new File(Environment.getExternalStorageDirectory()
				+ File.separator
				+ getString(R.string.hello_world)
				+ File.separator);
		if (dir.exists())
			dir.delete();
		dir.mkdirs();


		// The slot 1 file name carries the create time, so each screen gets a new file, while slot
		// 2 always reuses frame2.jpg and each capture overwrites it.
		cameraFile = new File(dir, String.valueOf(System.currentTimeMillis())
				+ "frame.jpg");
		secondCameraFile = new File(dir,"frame2.jpg");

		sideBar = findViewById(R.id.hlinear1);
		mainLayout = findViewById(R.id.relativelayout2);

		galleryButton = findViewById(R.id.gallery);
		framesButton = findViewById(R.id.frames);
		effectsButton = findViewById(R.id.effects);
		textButton = findViewById(R.id.text);
		saveButton = findViewById(R.id.save);

		// The side bar takes one eighth of the width: 135 pixels on a 1080 wide screen.
		sideBar.getLayoutParams().height = screenHeight;
		sideBar.getLayoutParams().width = screenWidth / 8;

		framesList = findViewById(R.id.Listview);
		effectsList = findViewById(R.id.Listview2);

		currentFont = Typeface.createFromAsset(getAssets(), "font/HarryPiel.ttf");

		picturesLayout = findViewById(R.id.pictures_layout);

		photoBox1 = findViewById(R.id.relative_pic1);
		// Each photo box is a quarter of the width and a sixth of the height: 270 by 320 on a 1080
		// by 1920 screen.
		photoBox1.getLayoutParams().width = screenWidth / 4;
		photoBox1.getLayoutParams().height = screenHeight / 3 / 2;

		photoBox2 = findViewById(R.id.relative_pic2);
		photoBox2.getLayoutParams().width = screenWidth / 4;
		photoBox2.getLayoutParams().height = screenHeight / 3 / 2;

		photoView1 = findViewById(R.id.imageView1);

		photoView2 = findViewById(R.id.imageView11);
		framePreview = findViewById(R.id.imageView2);
		// EditState.frameIndex must be a valid index into frameResIds, which holds 25 entries.
		framePreview.setImageResource(frameResIds[EditState.frameIndex]);
		thumbView = findViewById(R.id.imageView3);

		pic1Button = findViewById(R.id.pic_1);
		pic2Button = findViewById(R.id.pic_2);

		pic1Text = findViewById(R.id.pic1_text);
		pic2Text = findViewById(R.id.pic2_text);

		// Button takes a twelfth of the width and the label twice that, filling the box: on 1080
		// pixels, 90 plus 180 gives 270.
		pic1Button.getLayoutParams().width = screenWidth / 4 / 3;
		pic2Button.getLayoutParams().width = screenWidth / 4 / 3;
		pic1Text.getLayoutParams().width = 2 * (screenWidth / 4 / 3);
		pic2Text.getLayoutParams().width = 2 * (screenWidth / 4 / 3);

		imgContainer1 = findViewById(R.id.relative_img1);
		imgContainer2 = findViewById(R.id.relative_img2);

		// The two image containers split what the side bar leaves: (1080 - 135) / 2 = 472 pixels
		// each, integer division dropping the half.
		imgContainer1.getLayoutParams().width = (screenWidth - screenWidth / 8) / 2;
		imgContainer1.getLayoutParams().height = screenHeight;
		imgContainer2.getLayoutParams().width = (screenWidth - screenWidth / 8) / 2;
		imgContainer2.getLayoutParams().height = screenHeight;

		// Shared with filterAdapter; prepareThumbnail refills this same list later, so the adapter
		// must keep this reference.
		thumbs = new ArrayList<ThumbnailItem>();
		filterAdapter = new FilterAdapter(this, thumbs, this);

		LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(
				this, LinearLayoutManager.VERTICAL, false);
		effectsList.setLayoutManager(verticalLayoutManager);
		effectsList.setItemAnimator(new DefaultItemAnimator());

		DisplayMetrics dm = getResources().getDisplayMetrics();
		int spacing = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 8, dm);

		// A null bitmap makes prepareThumbnail build the filter previews from the bundled asset
		// thumbnail.
		prepareThumbnail(null);

		sideBar.getLayoutParams().height = screenHeight;
		sideBar.getLayoutParams().width = screenWidth / 8;

		canvasLayout = findViewById(R.id.hrelative1);
		sidePanel = findViewById(R.id.hrelative2);
		sidePanel.getLayoutParams().height = screenHeight;
		sidePanel.getLayoutParams().width = screenWidth / 4;

		// Each tap builds a fresh dialog and reloads every font; textMode true makes OK add a new
		// text instead of updating the selected one.
		textButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				EditState.textMode = true;

				disableall();

				textDialog = new Dialog(EditScreen.this);
				textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				textDialog.setContentView(R.layout.newtext_dialoge);
				textDialog.show();

				textLayout = textDialog.findViewById(R.id.textlinear);
				textLayout.setVisibility(View.VISIBLE);
				textRelative = textDialog.findViewById(R.id.textrelative);
				// The preview area is three quarters of the width and a sixth of the height.
				textRelative.getLayoutParams().width = screenWidth - screenWidth / 4;
				textRelative.getLayoutParams().height = screenHeight / 6;
				textInput = textDialog.findViewById(R.id.name);
				textInput.setText("Sample Text");

				fontSpinner = textDialog.findViewById(R.id.spinner1);
				styleSpinner = textDialog.findViewById(R.id.spinner2);
				textPreview = textDialog.findViewById(R.id.colortext);

				okButton = textDialog.findViewById(R.id.ok);
				cancelButton = textDialog.findViewById(R.id.cancel);
				okButton.getLayoutParams().width = screenHeight / 8;
				okButton.getLayoutParams().height = screenHeight / 8;
				cancelButton.getLayoutParams().width = screenHeight / 8;
				cancelButton.getLayoutParams().height = screenHeight / 8;

				colorList = textDialog.findViewById(R.id.colorrecyclerview);
				colorAdapter = new ColorAdapter(context, colorHexes, screenHeight, screenWidth);
				colorList.setAdapter(colorAdapter);
				colorList.setHasFixedSize(true);
				StaggeredGridLayoutManager horizontalLayoutManager
							= new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
				colorList.setLayoutManager(horizontalLayoutManager);

			// Position 0 opens the full color picker; any other position applies the matching hex
			// from colorHexes to both the preview and the input.
			colorList.addOnItemTouchListener(new RecyclerTouchListener(context, colorList, new RecyclerTouchListener.RecyclerClickListener() {
					@Override
					@SuppressLint("NewApi")
					public void onClick(View v, int position) {
						Log.i("8****", "Position==>" + position);

						if(position > 0) {
							selectedColor = Color.parseColor(colorHexes[position]);
							textColor = selectedColor;
							textPreview.setTextColor(selectedColor);
							textInput.setTextColor(textColor);
						}
						else
						{

							showColorPicker();
						}
					}
				}));

				defaultBitmap = DefaultBitmaps.placeholder;

				fontHeadCase = Typeface.createFromAsset(getAssets(),"font/Head Case.ttf");
				fontInfluence = Typeface.createFromAsset(getAssets(),"font/influence.ttf");
				fontPinstripe = Typeface.createFromAsset(getAssets(),"font/Pinstripe-Bitmap.ttf");
				fontHarryPiel = Typeface.createFromAsset(getAssets(),"font/HarryPiel.ttf");
				fontTramlib = Typeface.createFromAsset(getAssets(),"font/tramlib.ttf");
				fontWithTheWaves = Typeface.createFromAsset(getAssets(),"font/WithTheWaves.ttf");
				fontOldBookshop = Typeface.createFromAsset(getAssets(),"font/Old Bookshop HK.ttf");
				fontPalMod = Typeface.createFromAsset(getAssets(),"font/PalMod.ttf");
				fontRacingNumbers = Typeface.createFromAsset(getAssets(),"font/RacingNumbers.ttf");
				fontYedra = Typeface.createFromAsset(getAssets(),"font/Yedra Purpurea.ttf");
				fontBreakable = Typeface.createFromAsset(getAssets(),"font/Breakable.otf");
				fontFeathergraphy = Typeface.createFromAsset(getAssets(),"font/Feathergraphy2.ttf");
				fontRemponk = Typeface.createFromAsset(getAssets(),"font/REMPONK ITALIC.otf");
				fontZombieTreats = Typeface.createFromAsset(getAssets(),"font/ZombieTreats.ttf");
				fontKingthings = Typeface.createFromAsset(getAssets(),"font/Kingthings Inkydinky.ttf");


				// Must run after the dialog views and fonts above are assigned, since it attaches
				// adapters and listeners to them and reads the font fields.
				setUpTextDialog();

				if (textLayout.getVisibility() == View.GONE) {
					textLayout.setVisibility(View.VISIBLE);
					framesList.setVisibility(View.GONE);
					effectsList.setVisibility(View.GONE);
					picturesLayout.setVisibility(View.GONE);
					textButton.setImageResource(R.drawable.ic_title_black_36dp);
					effectsButton.setImageResource(R.drawable.ic_wb_incandescent_white_36dp);
					framesButton.setImageResource(R.drawable.ic_filter_frames_white_36dp);
					galleryButton.setImageResource(R.drawable.ic_photo_white_36dp);

					textPreview.setText(textInput.getText().toString());
					textPreview.setTypeface(currentFont);

					textClick(true);

				} else {
					textButton.setImageResource(R.drawable.ic_title_white_36dp);

				}

			}
		});

		// Any touch on the frame closes the frames and effects lists and deselects texts;
		// returning false leaves the touch unconsumed.
		framePreview.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				framesList.setVisibility(View.GONE);
				effectsList.setVisibility(View.GONE);
				effectsButton.setImageResource(R.drawable.ic_wb_incandescent_white_36dp);
				framesButton.setImageResource(R.drawable.ic_filter_frames_white_36dp);
				textButton.setImageResource(R.drawable.ic_title_white_36dp);
				galleryButton.setImageResource(R.drawable.ic_photo_white_36dp);

				disableall();
				return false;
			}
		});

		// Toggles the pictures panel; the photo box listeners are reattached on each tap and set
		// photoSlot before the chooser opens, so the result lands in the right slot.
		galleryButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				disableall();

				if (picturesLayout.getVisibility() == View.GONE) {
					picturesLayout.setVisibility(View.VISIBLE);
					framesList.setVisibility(View.GONE);
					effectsList.setVisibility(View.GONE);
					galleryButton
							.setImageResource(R.drawable.ic_photo_black_36dp);
					effectsButton
							.setImageResource(R.drawable.ic_wb_incandescent_white_36dp);
					framesButton
							.setImageResource(R.drawable.ic_filter_frames_white_36dp);
					textButton.setImageResource(R.drawable.ic_title_white_36dp);
				} else {
					picturesLayout.setVisibility(View.GONE);

					galleryButton
							.setImageResource(R.drawable.ic_photo_white_36dp);
				}

				photoBox1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						photoSlot = 1;
						showChooserDialog();
						picturesLayout.setVisibility(View.GONE);

					}
				});

				photoBox2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						photoSlot = 2;
						showChooserDialog();
						picturesLayout.setVisibility(View.GONE);
					}
				});
			}
		});

		// A new FrameAdapter is built on every tap, from the same frameResIds array the item click
		// indexes.
		framesButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				frameAdapter = new FrameAdapter(EditScreen.this, frameResIds,
						screenHeight, screenWidth);
				framesList.setAdapter(frameAdapter);

				disableall();

				if (framesList.getVisibility() == View.GONE) {
					framesList.setVisibility(View.VISIBLE);
					effectsList.setVisibility(View.GONE);
					picturesLayout.setVisibility(View.GONE);
					framesButton.setImageResource(R.drawable.ic_filter_frames_black_36dp);
					effectsButton.setImageResource(R.drawable.ic_wb_incandescent_white_36dp);
					galleryButton.setImageResource(R.drawable.ic_photo_white_36dp);
					textButton.setImageResource(R.drawable.ic_title_white_36dp);
				} else {
					framesList.setVisibility(View.GONE);
					framesButton.setImageResource(R.drawable.ic_filter_frames_white_36dp);
				}

			}
		});

		// Positions line up with frameResIds because the adapter was built from that array;
		// EditState.frameIndex is left unchanged.
		framesList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				framePreview.setImageResource(frameResIds[position]);
				framesList.setVisibility(View.GONE);
				framesButton.setImageResource(R.drawable.frames);
			}
		});

		// The same filterAdapter is reattached on each tap, so thumbnails filled in by
		// prepareThumbnail show up once the background work finishes.
		effectsButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				disableall();

				effectsList.setAdapter(filterAdapter);

				if (effectsList.getVisibility() == View.GONE) {
					framesList.setVisibility(View.GONE);
					picturesLayout.setVisibility(View.GONE);
					effectsList.setVisibility(View.VISIBLE);
					effectsButton.setImageResource(R.drawable.ic_wb_incandescent_black_36dp);
					framesButton.setImageResource(R.drawable.ic_filter_frames_white_36dp);
					galleryButton.setImageResource(R.drawable.ic_photo_white_36dp);
					textButton.setImageResource(R.drawable.ic_title_white_36dp);
				} else {
					effectsList.setVisibility(View.GONE);
					effectsButton.setImageResource(R.drawable.ic_wb_incandescent_white_36dp);
				}

			}
		});


		saveButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				save();
			}
		});

	}

	/**
	 * Only the single color callback is acted on; the dialogId and ok variant does nothing.
	 */
	private void showColorPicker() {
		new ColorPickerDialog(EditScreen.this, textColor, new ColorPickerDialog.ColorPickerListener() {
			@Override
			public void onColorSelected(int color) {
				EditScreen.this.textColor = color;
				textPreview.setTextColor(textColor);
				textInput.setTextColor(textColor);
			}

			@Override
			public void onColorSelected(int dialogId, Boolean ok) {}
		}).show();
	}

	/**
	 * Decodes in two passes: the first reads only the size, to choose a sample size, and the
	 * second decodes the scaled image. The stream is reopened because the first pass used it up;
	 * an IOException is logged and null returned.
	 */
	public static Bitmap getBitmapFromAssets(Context context, String filePath, int required_width, int required_height) {
		AssetManager am = context.getAssets();

		InputStream is = null;
		Bitmap bm = null;

		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;

			is = am.open(filePath);
			BitmapFactory.decodeStream(is, null, options);
			is.close();
				options.inSampleSize = calculateInSampleSize(options,required_width, required_height);
			options.inJustDecodeBounds = false;
			is = am.open(filePath);
			bm = BitmapFactory.decodeStream(is, null, options);
			is.close();
		} catch (IOException e) {
			Log.e("EditActivity", "Exception: " + e.getMessage());
		}

		return bm;
	}

	/**
	 * Doubles the sample size while both halved sides stay at or above the request, so it is
	 * always a power of two. For 400 by 400 asking 100 by 100: half is 200, 200/1 and 200/2 pass,
	 * 200/4 = 50 fails, giving 4 and a 100 by 100 result.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			final int halfHeight = height / 2;
			final int halfWidth = width / 2;
			while ((halfHeight / inSampleSize) >= reqHeight
					&& (halfWidth / inSampleSize) >= reqWidth) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}

	/**
	 * Builds a new dialog each call; camera or gallery then ends in onActivityResult with code 12
	 * or 35, and photoSlot must already be set by the caller.
	 */
	public void showChooserDialog() {
		dialogBuilder = new AlertDialog.Builder(context);
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View addView = layoutInflater.inflate(
				R.layout.opencaremagarllerylayout, null);
		dialogBuilder.setView(addView);
		dialogBuilder.setTitle(Html.fromHtml("<font color='#141414'>Choose</font>"));
		openCameraLayout = (LinearLayout) addView
				.findViewById(R.id.OpenCamera);
		openCameraLayout.getLayoutParams().height = screenWidth / 6;

		openGalleryLayout = (LinearLayout) addView
				.findViewById(R.id.OpenGallery);
		openGalleryLayout.getLayoutParams().height = screenWidth / 6;

		ImageView cameraimg = addView.findViewById(R.id.cameraimg);
		cameraimg.getLayoutParams().width = screenWidth / 9;
		cameraimg.getLayoutParams().height = screenWidth / 9;
		ImageView galleryimage = (ImageView) addView
				.findViewById(R.id.galleryimage);
		galleryimage.getLayoutParams().width = screenWidth / 9;
		galleryimage.getLayoutParams().height = screenWidth / 9;

		dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
				galleryButton.setImageResource(R.drawable.gallery);
			}
		});
		chooserDialog = dialogBuilder.create();
		chooserDialog.setCanceledOnTouchOutside(false);
		// The dialog's buttons exist only once it is shown, so the negative button is colored in
		// the show listener.
		chooserDialog.setOnShowListener(new OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				Button neg = chooserDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
				neg.setTextColor(Color.parseColor("#141414"));

			}
		});
		chooserDialog.show();

		openCameraLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				chooserDialog.dismiss();

				// cameraUri must be set before launchCamera, which reads it; slot 1 uses
				// cameraFile and slot 2 secondCameraFile.
				cameraUri = Uri.fromFile((photoSlot == 1) ? cameraFile
						: secondCameraFile);
				launchCamera();
			}
		});

		openGalleryLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				chooserDialog.dismiss();
				Intent galleryIntent = new Intent(Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(galleryIntent, galleryRequestCode);
			}
		});

	}

	/**
	 * Tells every TextClipArt child on the canvas to drop its selection state.
	 */
	public void disableall() {
		// Only direct children of canvasLayout are checked, and only TextClipArt views among them
		// are touched.
		for (int i = 0; i < canvasLayout.getChildCount(); i++) {
			if (canvasLayout.getChildAt(i) instanceof TextClipArt) {
				((TextClipArt) canvasLayout.getChildAt(i)).disableAll();

			}
		}
	}




	/**
	 * Every TextClipArt whose overlay is visible gets the new bitmap, while the text item changed
	 * is always the one at EditState.selectedTextIndex. setColor runs twice, so the stored color
	 * ends as the preview's.
	 */
	public void updateSelectedText(Bitmap bitmap) {
		for (int i = 0; i < canvasLayout.getChildCount(); i++) {

			if (canvasLayout.getChildAt(i) instanceof TextClipArt) {
				if (((TextClipArt) canvasLayout.getChildAt(i)).overlay
						.getVisibility() == View.VISIBLE) {

					TextItem item = textItems.get(EditState.selectedTextIndex);
					item.setText(textInput.getText().toString());
					item.setColor(textInput.getCurrentTextColor());
					item.setTypeface(textInput.getTypeface());
					item.setColor(textPreview.getCurrentTextColor());
					item.setPreviewTypeface(textPreview.getTypeface());
					textItems.set(EditState.selectedTextIndex, item);

					TextClipArt clipArt = (TextClipArt) canvasLayout
							.getChildAt(i);
					clipArt.image.setImageBitmap(bitmap);

				}
			}
		}

	}

	/**
	 * The dialog cannot be dismissed by back or an outside touch; only Exit, which finishes this
	 * screen, or Cancel closes it.
	 */
	public void exitDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_title);
		dialog.getWindow().setLayout(screenWidth / 2,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setBackgroundDrawableResource(
				R.drawable.dialog_round);
		dialog.show();
		dialog.setCancelable(false);
		TextView txtTitle = dialog.findViewById(R.id.txt_title);
		txtTitle.setText("Do you want to exit?");
		Button btnCancel = dialog.findViewById(R.id.btn_cancel);
		btnCancel.setText("Cancel");
		Button btnExit = dialog.findViewById(R.id.btn_exit);
		btnExit.setText("Exit");

		btnExit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}

	/**
	 * Reads from the "PROJECT_NAME" file; a missing key gives 0, the first spinner position.
	 */
	public int getFromSP(String key) {
		SharedPreferences sp = getApplicationContext()
				.getSharedPreferences("PROJECT_NAME", Context.MODE_PRIVATE);
		return sp.getInt(key, 0);
	}

	/**
	 * Before Android N the raw file URI goes to the camera; from N on it is wrapped by
	 * FileProvider under the package name plus ".provider". If no app can handle the intent,
	 * nothing is started and no result arrives.
	 */
	public void launchCamera() {

		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		}

		else
		{
			File imageFile = new File(cameraUri.getPath());
			Uri photoUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", imageFile);
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		}

		cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		if (cameraIntent.resolveActivity(context.getPackageManager()) != null) {
			startActivityForResult(cameraIntent, cameraRequestCode);
		}

	}

	/**
	 * Both branches put the decoded photo into currentBitmap, the matching bitmap field and image
	 * view, and point EditState.filterTarget at the slot, so the next filter acts on the photo
	 * just loaded.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == cameraRequestCode) {

			if (resultCode == Activity.RESULT_OK) {
				File imgFile = (photoSlot == 1) ? cameraFile
						: secondCameraFile;
				Uri fileUri = Uri.fromFile(imgFile);

				try {
					// The camera photo is decoded at full size, with no sampling.
					currentBitmap = BitmapFactory.decodeFile(fileUri.getPath());
					EditState.filterTarget = photoSlot;
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (photoSlot == 1) {
					bitmap1 = currentBitmap;
					photoView1.setImageBitmap(currentBitmap);
					photoView1.setOnTouchListener(new Pic1TouchListener());
				} else {
					bitmap2 = currentBitmap;
					photoView2.setImageBitmap(currentBitmap);
					photoView2.setOnTouchListener(new Pic2TouchListener());
				}
			}
		}
		if (requestCode == galleryRequestCode && resultCode == RESULT_OK) {
			try {
				Uri selectedImageUri = data.getData();
				// Gets the file path through the media store's DATA column; a null path leaves
				// both slots unchanged.
				String[] filePath = { MediaStore.Images.Media.DATA };
				Cursor c = getContentResolver().query(selectedImageUri,
						filePath, null, null, null);
				c.moveToFirst();
				Log.d("tag", DatabaseUtils.dumpCursorToString(c));
				int columnIndex = c.getColumnIndex(filePath[0]);
				String picturePath = c.getString(columnIndex);
				c.close();

				BitmapFactory.Options options = new BitmapFactory.Options();
				// Asks for a third of each side; the decoder rounds this down to a power of two,
				// so 2 is used.
				options.inSampleSize = 3;

				if (picturePath != null) {
					currentBitmap = BitmapFactory.decodeFile(picturePath,
							options);
					EditState.filterTarget = photoSlot;

					if (photoSlot == 1) {
						bitmap1 = currentBitmap;

						photoView1.setImageBitmap(currentBitmap);
						photoView1.setOnTouchListener(new Pic1TouchListener());
					} else {
						bitmap2 = currentBitmap;

						photoView2.setImageBitmap(currentBitmap);
						photoView2.setOnTouchListener(new Pic2TouchListener());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("Image  Error", "****" + e.getMessage());
			}
		}

		// Runs for every result, including cancels, so the gallery icon is always reset.
		galleryButton.setImageResource(R.drawable.gallery);
	}

	@Override
	public void onBackPressed() {
		exitDialog();
	}


	/**
	 * currentBitmap is the photo loaded last, in either slot.
	 */
	@Override
	public void onFilterSelected(Filter filter) {

		// currentBitmap stays null until a photo is loaded. Until then, filtering only shows a
		// toast.
		if (currentBitmap == null)
		{

			Toast.makeText(getApplicationContext(), "first select pics", Toast.LENGTH_LONG).show();
		}

		else
		{
			effectsList.setVisibility(View.GONE);
			effectsButton.setImageResource(R.drawable.ic_wb_incandescent_white_36dp);

			// The filter works on a mutable ARGB_8888 copy, so currentBitmap stays unfiltered and
			// a second filter starts over from the original instead of stacking.
			filteredBitmap = currentBitmap.copy(Bitmap.Config.ARGB_8888, true);
			(EditState.filterTarget == 1 ? photoView1 : photoView2).setImageBitmap(filter.processFilter(filteredBitmap));
		}
	}



	Bitmap bitmap1, bitmap2, currentBitmap, defaultBitmap, filteredBitmap;

	ImageHelper imageHelper;
	AlertDialog.Builder dialogBuilder;
	AlertDialog chooserDialog;
	ImageView pic1Button, pic2Button;
	TextView userTextView;
	int sdkVersion;

	RelativeLayout photoBox2, photoBox1, imgContainer1, imgContainer2;
	Uri cameraUri;
	File cameraFile, secondCameraFile;


	EditText textInput;

	TextView textPreview;

	String savePath;
	String savedFilePath;
	File imageFile;
	Boolean isHoneycomb;
	/**
	 * Base size for the draggable text; 20 is added whenever it is applied, so the default shows
	 * as 25.
	 */
	float textSize = 5.0f;
	/**
	 * Finger distance and text size taken when the second finger goes down; each pinch step scales
	 * from these.
	 */
	int pinchStartDistance;
	float pinchStartTextSize;
	float maxTextSize = 13.0f;
	int rotationAngle = 90;
	float[] pinchValues = null;

	/**
	 * Codes that onActivityResult uses to tell camera results from gallery results.
	 */
	int cameraRequestCode = 12;
	int galleryRequestCode = 35;

	FilterAdapter filterAdapter;
	List<ThumbnailItem> thumbs;

	/**
	 * Builds the filter previews on a background thread: one unfiltered item labelled with the app
	 * name, then one per filter in the pack, all from the same 100 by 100 image. ThumbnailsManager
	 * is cleared first so earlier previews are not mixed in.
	 */
	public void prepareThumbnail(final Bitmap bmp) {
		Runnable r = new Runnable() {
			public void run() {
				Bitmap thumbImage;

				if (bmp == null) {
					thumbImage = getBitmapFromAssets(EditScreen.this, "effects_thumbnail.png", 100, 100);
				} else {
					thumbImage = Bitmap.createScaledBitmap(bmp, 100, 100,false);
				}

				// With no thumbnail image, the effects list stays as it was.
				if (thumbImage == null) {
					return;
				}

				ThumbnailsManager.clearThumbs();

				ThumbnailItem thumbOriginal = new ThumbnailItem();
				thumbOriginal.image = thumbImage;
				thumbOriginal.filterName = getString(R.string.app_name);

				ThumbnailsManager.addThumb(thumbOriginal);
				List<Filter> filters = FilterPack.getFilterPack(EditScreen.this);

				for (Filter filter : filters) {
					ThumbnailItem thumb = new ThumbnailItem();
					thumb.image = thumbImage;
					thumb.filter = filter;
					thumb.filterName = filter.getName();

					ThumbnailsManager.addThumb(thumb);
				}
				final List<ThumbnailItem> processed = ThumbnailsManager.processThumbs(EditScreen.this);
				// The adapter's list may only change, and the adapter be notified, on the UI thread.
				EditScreen.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						thumbs.clear();
						thumbs.addAll(processed);
						Log.e("done here","done here");
						filterAdapter.notifyDataSetChanged();
					}
				});
			}
		};
		new Thread(r).start();
	}

	/**
	 * Saves the canvas as a JPEG, registers it in the media store, then shows an ad, the rate
	 * dialog, or goes straight to the final screen. A picture that can't be written stops there,
	 * with a toast.
	 */
	public void save() {
		framesList.setVisibility(View.GONE);
		effectsList.setVisibility(View.GONE);
		effectsButton.setImageResource(R.drawable.ic_wb_incandescent_white_36dp);
		framesButton.setImageResource(R.drawable.ic_filter_frames_white_36dp);
		textButton.setImageResource(R.drawable.ic_title_white_36dp);
		galleryButton.setImageResource(R.drawable.ic_photo_white_36dp);

		// Deselecting texts first keeps their selection overlays out of the saved image.
		disableall();
		canvasLayout.setDrawingCacheEnabled(true);
		// Captures canvasLayout as it is drawn, with photos, frame and texts; the finally block
		// turns the cache off again.
		Bitmap canvasBitmap = canvasLayout.getDrawingCache();
		savePath = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/"
				+ getString(R.string.app_name);
		File dir = new File(savePath);
		dir.mkdirs();

		// The name carries the current time in milliseconds, so an existing file is only deleted
		// if two saves fall in the same millisecond.
		String fileName ="Image-" + System.currentTimeMillis() + ".jpg";
		imageFile = new File(dir, fileName);

		if (imageFile.exists())
			imageFile.delete();

		try (FileOutputStream fos = new FileOutputStream(imageFile)) {
			canvasBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();

			savedFilePath = imageFile.getAbsolutePath();

			Toast.makeText(getApplicationContext(), " Image saved successfully ", 1000).show();
			AlbumsFragment.update(savedFilePath, false);
			fos.close();
			addImageToGallery(savedFilePath, EditScreen.this);
		} catch (IOException e) {
			// The picture was not written: no final screen for it.
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), " Image not saved ", 1000).show();
			return;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			canvasLayout.setDrawingCacheEnabled(false);
		}


		connected = networkHelper.isConnectingToInternet();

		if(connected)
		{
			// Only online saves are counted; offline saves skip straight to startIntent.
			saveCount++;

				// The splash screen's ad is tried first, then this screen's own; either one
				// returns here, and the final screen opens when the ad closes.
				if(SplashScreen.interstitialAd != null && SplashScreen.interstitialAd.isLoaded())
				{
					SplashScreen.interstitialAd.show();

					SplashScreen.interstitialAd.setAdListener(new AdListener() {
						@Override
						public void onAdClosed() {

							Log.e(" Ad loading ","  ========   Splashscreen  ===========   ");
							startIntent();
							SplashScreen.interstitialAd = null;



						}


						@Override
						public void onAdLoaded() {
							super.onAdLoaded();
						}
					});
					return;
				}
				if((interstitialAd != null)&&interstitialAd.isLoaded()){
						interstitialAd.show();
						return;
				}
				// The rate prompt comes on the third online save, or the first one after it when an
				// ad was shown then, unless the user has rated or chose never to be asked. The
				// counter resets even when never_show suppresses the dialog.
				if(saveCount >= 3 && !ratedApp) {
					saveCount = 0;
					if(!prefs.getBoolean("never_show", false)) {

						// After the rate dialog this save ends without opening the final screen.
						showRateUsDialog();
						return;
					}
				}

		}
		startIntent();
	}

	/**
	 * commit writes synchronously, so getFromSP sees the value at once.
	 */
	public void saveInSp(String key, int value) {

		SharedPreferences sp = getApplicationContext()
				.getSharedPreferences("PROJECT_NAME", Context.MODE_PRIVATE);
		Editor ed = sp.edit();
		ed.putInt(key, value);
		ed.commit();

	}



	/**
	 * Rate opens the store page and sets ratedApp, "never show" stores a flag that save() checks,
	 * and close or later only dismiss. A failure while building the dialog is caught and shown as
	 * a toast.
	 */
	public void showRateUsDialog() {
		try
		{

			Log.e("Nvalue"," Value**___________****====  " + textIdCounter);
			final Dialog dialog = new Dialog(EditScreen.this);
			dialog.setContentView(R.layout.rateus_dialog_layout);
			dialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
			dialog.show();

			Toast.makeText(getApplicationContext(), "dialog", Toast.LENGTH_SHORT).show();

			Log.e("Nvalue"," Value**_display__________****====  " + textIdCounter);

			TextView tvTitle = dialog.findViewById(R.id.tvTitle);
			Typeface tf = Typeface.createFromAsset(getAssets(), "roboto.ttf");
			tvTitle.setTypeface(tf);

			RelativeLayout tvLayout = dialog.findViewById(R.id.ratusTvLayout);
			RelativeLayout imgLayout = dialog.findViewById(R.id.ratusImgLayout);
			tvLayout.getLayoutParams().height = screenWidth / 7;
			imgLayout.getLayoutParams().height = screenWidth / 9;
			ImageView ivClose = dialog.findViewById(R.id.ivClose);
			ImageView ivRateUs = dialog.findViewById(R.id.ivRateUs);

			TextView tvNeverShow = dialog.findViewById(R.id.tvNeverShow);
			TextView tvWillDoLater = (TextView) dialog
					.findViewById(R.id.tvWillDoLater);

			/// closed button
			ivClose.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			ivRateUs.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ratedApp = true;
					dialog.dismiss();
					Intent webIntent = new Intent(Intent.ACTION_VIEW);
					webIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					webIntent.setData(Uri
							.parse("market://details?id="
									+ getPackageName()));
					startActivity(webIntent);
				}
			});


			/// never show button
			tvNeverShow.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Editor e = prefs.edit();
					e.putBoolean("never_show", true);

					e.commit();
					dialog.dismiss();
				}
			});

			//will do later , just cancel the dialog
			tvWillDoLater.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
		catch(Exception e)
		{
			Toast.makeText(getApplicationContext(), "dialog catch", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}

	}



	/**
	 * savedFilePath holds the last file save() wrote; the final screen receives it under
	 * "saved_path".
	 */
	public void startIntent() {


		Intent intent = new Intent(EditScreen.this, FinalScreenActivity.class);
		intent.putExtra("saved_path", savedFilePath);
		intent.putExtra("saved", "true");
		finalScreenShown = true;
		startActivity(intent);
	}

	/**
	 * Draws at a fixed 80 pixel size with the baseline at the ascent, so glyphs start at the top
	 * left edge. The bitmap adds 50 pixels to the text width and 30 to its height: text measuring
	 * 300 pixels gives a bitmap 350 wide.
	 */
	public Bitmap textAsBitmap(String text, int textColor, Typeface font) {
		float textSize = 80.0f;
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		paint.setColor(textColor);
		paint.setTypeface(font);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, Color.BLACK);
		paint.setAntiAlias(true);

		float baseline = -paint.ascent();
		int width = (int) (paint.measureText(text) + 50f);
		int height = (int) (baseline + paint.descent() + 30f);
		Bitmap image = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(image);

		canvas.drawText(text, 0, baseline, paint);
		return image;
	}



	/**
	 * true resets the input to the default sample in currentFont; false loads the text item at
	 * EditState.selectedTextIndex into the input and preview.
	 */
	public void textClick(boolean hasDefault) {
		if (hasDefault) {
			textInput.setText("Sample Text");
			textInput.setSelection(textInput.getText().toString().length());
			textInput.setTypeface(currentFont);
		} else {
			TextItem tempItem = textItems.get(EditState.selectedTextIndex);
			textInput.setText(tempItem.text.toString());
			textInput.setSelection(tempItem.text.toString().length());
			textInput.setTextColor(tempItem.getColor());
			textInput.setTypeface(tempItem.getTypeface());
			textPreview.setTextColor(tempItem.getPreviewColor());
		}
	}

	/**
	 * Shows each sample in its own font, reading the font fields when each row is built, so they
	 * must be loaded before the spinner opens.
	 */
	public class FontListAdapter extends BaseAdapter {
		String[] items;

		public FontListAdapter(String[] items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call; convertView is not reused.
			View newView = getLayoutInflater().inflate(R.layout.list, parent, false);
			TextView text = newView.findViewById(R.id.listTextView);
			text.setText(items[position]);

			Typeface tf = null;

			switch (position) {
			case 0:
				tf = fontHeadCase;
				break;
			case 1:
				tf = fontInfluence;
				break;
			case 2:
				tf = fontPinstripe;
				break;
			case 3:
				tf = fontHarryPiel;
				break;
			case 4:
				tf = fontTramlib;
				break;

			case 5:
				tf = fontWithTheWaves;
				break;

			case 6:
				tf = fontOldBookshop;
				break;

			case 7:
				tf = fontPalMod;
				break;

			case 8:
				tf = fontRacingNumbers;
				break;

			case 9:
				tf = fontYedra;
				break;

			case 10:
				tf = fontBreakable;
				break;

			case 11:
				tf = fontFeathergraphy;
				break;

			case 12:
				tf = fontRemponk;
				break;

			case 13:
				tf = fontZombieTreats;
				break;

			case 14:
				tf = fontKingthings;
				break;

			// Positions outside 0 to 14 keep the row's default font.
			default:
				return newView;
			}

			text.setTypeface(tf);
			return newView;
		}
	}

	/**
	 * Each OK in text mode appends one item here and one TextClipArt to the canvas, so list
	 * indexes match the order texts were added.
	 */
	ArrayList<TextItem> textItems;
	RelativeLayout canvasLayout;

	TextClipArt currentClipArt;

	/**
	 * Distance from the finger to the text's margins at touch down, kept so the text does not jump
	 * under the finger.
	 */
	private int dragOffsetX;
	private int dragOffsetY;


	Bitmap textBitmap;
	Typeface fontZombieTreats;
	Typeface fontKingthings;




	/**
	 * Indexed by frame list position and by EditState.frameIndex; 25 frames.
	 */
	int[] frameResIds = new int[] { R.drawable.frame01, R.drawable.frame02,
			R.drawable.frame03, R.drawable.frame04,
			R.drawable.frame1, R.drawable.frame2,R.drawable.frame3,
			R.drawable.frame4, R.drawable.frame5,R.drawable.frame6,
			R.drawable.frame7, R.drawable.frame8, R.drawable.frame9,
			R.drawable.frame10,  R.drawable.frame12,
			R.drawable.frame13,R.drawable.frame14,R.drawable.frame15,
			R.drawable.frame16,  R.drawable.frame18,
			R.drawable.frame19,R.drawable.frame21,R.drawable.frame23

		, R.drawable.frame24, R.drawable.frame25
									};

	/**
	 * Each call makes a new style list and new listeners; the spinners are restored from the
	 * "spin1" and "spin2" keys.
	 */
	public void setUpTextDialog() {
		styleNames = new ArrayList<String>();
		sampleTexts = new String[] { "Sample Text",
				"Sample Text", "Sample Text", "Sample Text", "Sample Text",
				"Sample Text", "Sample Text", "Sample Text", "Sample Text",
				"Sample Text", "Sample Text", "Sample Text", "Sample Text",
				"Sample Text", "Sample Texte"};

		fontSpinner.setAdapter(new FontListAdapter(sampleTexts));

		fontSpinner.getLayoutParams().width = screenWidth / 4;
		fontSpinner.getLayoutParams().height = screenHeight / 12;
		fontSpinner.setSelection(getFromSP("spin1"));

		textPreview.setTypeface(currentFont);
		textInput.setTypeface(currentFont);

		fontSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				saveInSp("spin1", position);
				// HeadCase is applied first so a position outside 0 to 14 still gets a font; the
				// switch then replaces it.
				textPreview.setTypeface(fontHeadCase);
				textInput.setTypeface(fontHeadCase);

				switch (position) {

				case 0:
					currentFont=fontHeadCase;
					textPreview.setTypeface(fontHeadCase);
					textInput.setTypeface(fontHeadCase);
					break;
				case 1:
					currentFont=fontInfluence;
					textPreview.setTypeface(fontInfluence);
					textInput.setTypeface(fontInfluence);
					break;
				case 2:
					currentFont=fontPinstripe;
					textPreview.setTypeface(fontPinstripe);
					textInput.setTypeface(fontPinstripe);
					break;
				case 3:
					currentFont=fontHarryPiel;
					textPreview.setTypeface(fontHarryPiel);
					textInput.setTypeface(fontHarryPiel);
					break;
				case 4:
					currentFont=fontTramlib;
					textPreview.setTypeface(fontTramlib);
					textInput.setTypeface(fontTramlib);
					break;

				case 5:
					currentFont=fontWithTheWaves;
					textPreview.setTypeface(fontWithTheWaves);
					textInput.setTypeface(fontWithTheWaves);
					break;

				case 6:
					currentFont=fontOldBookshop;
					textPreview.setTypeface(fontOldBookshop);
					textInput.setTypeface(fontOldBookshop);
					break;

				case 7:
					currentFont=fontPalMod;
					textPreview.setTypeface(fontPalMod);
					textInput.setTypeface(fontPalMod);
					break;

				case 8:
					currentFont=fontRacingNumbers;
					textPreview.setTypeface(fontRacingNumbers);
					textInput.setTypeface(fontRacingNumbers);
					break;

				case 9:
					currentFont=fontYedra;
					textPreview.setTypeface(fontYedra);
					textInput.setTypeface(fontYedra);
					break;

				case 10:
					currentFont=fontBreakable;
					textPreview.setTypeface(fontBreakable);
					textInput.setTypeface(fontBreakable);
					break;

				case 11:
					currentFont=fontFeathergraphy;
					textPreview.setTypeface(fontFeathergraphy);
					textInput.setTypeface(fontFeathergraphy);
					break;

				case 12:
					currentFont=fontRemponk;
					textPreview.setTypeface(fontRemponk);
					textInput.setTypeface(fontRemponk);
					break;

				case 13:
					currentFont=fontZombieTreats;
					textPreview.setTypeface(fontZombieTreats);
					textInput.setTypeface(fontZombieTreats);
					break;

				case 14:
					currentFont=fontKingthings;
					textPreview.setTypeface(fontKingthings);
					textInput.setTypeface(fontKingthings);
					break;

				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});

		styleNames.add("Normal");
		styleNames.add("Italic");
		styleNames.add("Bold");
		styleNames.add("Bold Italic");

		ArrayAdapter<String> styleAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line, styleNames);
		styleSpinner.setAdapter(styleAdapter);

		styleSpinner.getLayoutParams().width = screenWidth / 4;
		styleSpinner.getLayoutParams().height = screenHeight / 12;
		styleSpinner.setSelection(getFromSP("spin2"));

		// Styles change only the preview's typeface, based on its current font; the input keeps
		// its plain font.
		styleSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				saveInSp("spin2", position);

				if (position == 0) {
					textPreview.setTypeface(textPreview.getTypeface(),
							Typeface.NORMAL);
				}
				if (position == 1) {
					textPreview.setTypeface(textPreview.getTypeface(),
							Typeface.ITALIC);
				}
				if (position == 2) {
					textPreview.setTypeface(textPreview.getTypeface(),
							Typeface.BOLD);
				}
				if (position == 3) {
					textPreview.setTypeface(textPreview.getTypeface(),
							Typeface.BOLD_ITALIC);
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		textPreview.setText(textInput.getText().toString());
		textPreview.setTypeface(currentFont);

		// Each edit is copied to the preview, keeping both in step.
		TextWatcher mTextEditorWatcher = new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				textPreview.setText(textInput.getText().toString());
			}
		};

		textInput.addTextChangedListener(mTextEditorWatcher);

		okButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Save your changes

				textValue = textPreview.getText().toString();
				if (textValue == null || textValue.length() == 0) {
					textValue = "Sample Text";
				}

				// Uses the input's color and plain font, so the style spinner's choice does not
				// reach the bitmap.
				textBitmap = textAsBitmap(textInput.getText()
						.toString(), textInput.getCurrentTextColor(),
						textInput.getTypeface());

				if (isHoneycomb) {
					if (EditState.textMode) {
						try{
								disableall();
						}
						catch (Exception e)
						{

						}

						// The item and the clip art are added together, keeping textItems in the
						// same order as the TextClipArt children.
						textItems.add(new TextItem(textInput.getText()
								.toString(), textInput.getCurrentTextColor(),
								textInput.getTypeface(),
								textPreview.getCurrentTextColor()));

						currentClipArt = new TextClipArt(EditScreen.this, textBitmap);


						currentClipArt.setId(textIdCounter++);
						canvasLayout.addView(currentClipArt);
					} else {

						updateSelectedText(textBitmap);
					}


					currentClipArt.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							disableall();

						}
					});




				} else {
					// The single userTextView takes the preview's styled font and textColor, and
					// is shown at half the screen height.
					userTextView.setText(textValue);
					userTextView.getLayoutParams().height = screenHeight / 2;
					userTextView.setTextColor(textColor);
					userTextView.setTypeface(textPreview.getTypeface());
					userTextView.setTextSize(textSize + 20);
					userTextView.setVisibility(View.VISIBLE);
					userTextView.setOnTouchListener(new OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							final int X = (int) event.getRawX();
							final int Y = (int) event.getRawY();
							RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
							switch (event.getAction() & MotionEvent.ACTION_MASK) {
							// Down and up record the finger's offset from the margins; move sets
							// the margins to keep that offset. Finger down at X 500 with
							// leftMargin 100 gives offset 400; moving to 620 sets leftMargin to
							// 220.
							case MotionEvent.ACTION_DOWN:
							case MotionEvent.ACTION_UP:
								dragOffsetX = X - layoutParams.leftMargin;
								dragOffsetY = Y - layoutParams.topMargin;
								break;

							case MotionEvent.ACTION_MOVE:
								layoutParams.leftMargin = X - dragOffsetX;
								layoutParams.topMargin = Y - dragOffsetY;
								layoutParams.rightMargin = -250;
								layoutParams.bottomMargin = -250;
								v.setLayoutParams(layoutParams);
								break;

							case MotionEvent.ACTION_POINTER_UP:
								pinchValues = null;
								break;

							default:
								break;
							}

							// two fingers: pinch scales the text size
							if (event.getPointerCount() == 2) {
								if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) {
									pinchStartDistance = pinchDistance(event);
									pinchStartTextSize = textSize;
								} else {
									// Scale is 2 to the power of the distance change over 200:
									// start at 150 pixels, now 350, gives 2^1 = 2, so a size of 5
									// becomes 10 and is shown at 30. The result is kept between
									// 0.1 and 1024.
									float scale = (float)Math.pow(2, (pinchDistance(event) - pinchStartDistance) / zoomSensitivity);
									textSize = Math.min(1024.0f, Math.max(0.1f, pinchStartTextSize * scale));
									userTextView.setTextSize(textSize + 20);

									}
								}
							canvasLayout.invalidate();

							// Consuming every event keeps the move and pointer events coming to
							// this listener.
							return true;
						}
					});
				}


				textButton.setImageResource(R.drawable.ic_title_white_36dp);
				// Closes the dialog whether a text was added, updated or shown in userTextView.
				textDialog.cancel();

			}
		});

		cancelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel before saving changes
				textDialog.cancel();
				textButton.setImageResource(R.drawable.ic_title_white_36dp);

			}
		});
	}
}
