/*
 * Shows a full-screen landscape picker of 22 photo frame drawables in a Gallery, with a pulsing
 * square select button. onCreate first records the screen size in static fields and builds the
 * button's animation and state background. It then fills frameIds and hands this activity to
 * FrameAdapter, FrameSelectedListener and FrameButtonClickListener, which handle item display,
 * selection and the button tap. applyThumbnailBorders is static and takes the activity as its
 * argument.
 */
package com.midevex.naturedualphotoframes;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;

public class FramesGallery extends Activity {
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}
	Gallery frameGallery;
	/**
	 * Static, so the size measured in the latest onCreate can be read without an instance.
	 */
	public static int screenHeight;
	public static int screenWidth;
	int position = 0, lastPosition = 0;
	Button selectButton;
	int[] frameIds;
	private Animation pulseAnimation;	

	// Gives every visible thumbnail in the gallery the border background
	static void applyThumbnailBorders(FramesGallery gallery) {
		int childCount = gallery.frameGallery.getChildCount();
		for (int i = 0; i < childCount; i++) {
			ImageView child = (ImageView) gallery.frameGallery.getChildAt(i);
			child.setBackgroundDrawable(gallery.getResources().getDrawable(R.drawable.image_border));
			// The 3-pixel padding on every side leaves room for the border background to show
			// around the image.
			child.setPadding(3, 3, 3, 3);
		}
		gallery.frameGallery.getSelectedView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.framesgallery);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// Scales the button from full size to 90% around its own centre over 300 ms, then
		// reverses, repeating forever to make a pulse.
		pulseAnimation = new ScaleAnimation(//Small Pluse
				1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF,
				.5f, Animation.RELATIVE_TO_SELF, .5f);
		pulseAnimation.setDuration(300);
		pulseAnimation.setInterpolator(new LinearInterpolator());
		pulseAnimation.setRepeatCount(Animation.INFINITE);
		pulseAnimation.setRepeatMode(Animation.REVERSE);

		selectButton = findViewById(R.id.btn);			
		ViewGroup.LayoutParams btnparams = selectButton.getLayoutParams();
		// The button is square and sized from the screen width: a 1280-pixel-wide screen gives a
		// 320x320 button.
		btnparams.width=screenWidth/4;
		btnparams.height=screenWidth/4;
		selectButton.startAnimation(pulseAnimation);			
		
		// A StateListDrawable uses the first state that matches, so the empty catch-all state must
		// come last. Pressed or focused shows select; anything else shows selectpress.
		StateListDrawable bg = new StateListDrawable();
		bg.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(R.drawable.select));
		bg.addState(new int[] { android.R.attr.state_focused }, getResources().getDrawable(R.drawable.select));
		bg.addState(new int[] { }, getResources().getDrawable(R.drawable.selectpress));
		selectButton.setBackgroundDrawable(bg);
		

		frameGallery = findViewById(R.id.framegallery);
		// Array order sets the order of frames in the gallery.
		frameIds=new int[]{R.drawable.frame1,R.drawable.frame2,R.drawable.frame3,R.drawable.frame4,R.drawable.frame5,R.drawable.frame6,
							R.drawable.frame7,R.drawable.frame8,R.drawable.frame9,R.drawable.frame10,R.drawable.frame11,
							R.drawable.frame12,R.drawable.frame13,R.drawable.frame14,R.drawable.frame15,R.drawable.frame16,R.drawable.frame17,
							R.drawable.frame18,R.drawable.frame19,R.drawable.frame20,R.drawable.frame21,R.drawable.frame22};
		
		// frameIds and the screen size are filled in before the adapter and listeners receive this
		// activity.
		frameGallery.setAdapter(new FrameAdapter(this,this));
		frameGallery.setOnItemSelectedListener(new FrameSelectedListener(this));
		selectButton.setOnClickListener(new FrameButtonClickListener(this));
	}

	@Override
	protected void onResume() {		
		super.onResume();
	}
}
