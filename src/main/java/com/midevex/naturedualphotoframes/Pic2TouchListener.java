package com.midevex.naturedualphotoframes;

import android.widget.ImageView;

/**
 * Drag and pinch-zoom of EditScreen's second photo.
 */
public class Pic2TouchListener extends PhotoTouchListener {

	@Override
	ImageView photoView() {
		return EditScreen.instance.photoView2;
	}

	/**
	 * The touched photo becomes the filter target.
	 */
	@Override
	void touched() {
		// This runs on touch down, so filters go to the photo touched last.
		EditState.filterTarget = 2;
		EditScreen.instance.currentBitmap = EditScreen.instance.bitmap2;
	}
}
