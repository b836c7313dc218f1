package com.midevex.naturedualphotoframes;

import android.widget.ImageView;

/**
 * Drag and pinch-zoom of EditScreen's first photo.
 */
public class Pic1TouchListener extends PhotoTouchListener {

	@Override
	ImageView photoView() {
		// This reads EditScreen.instance on every event.
		return EditScreen.instance.photoView1;
	}

	/**
	 * The touched photo becomes the filter target.
	 */
	@Override
	void touched() {
		// This runs on touch down, so filters go to the photo touched last.
		EditState.filterTarget = 1;
		EditScreen.instance.currentBitmap = EditScreen.instance.bitmap1;
	}
}
