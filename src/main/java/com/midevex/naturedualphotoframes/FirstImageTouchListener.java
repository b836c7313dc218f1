package com.midevex.naturedualphotoframes;

import android.widget.ImageView;

/**
 * Drag and pinch-zoom of FrameActivity's first photo.
 */
public class FirstImageTouchListener extends PhotoTouchListener {

	/**
	 * Reads the static field on each call, so it follows whichever view FrameActivity last stored
	 * there.
	 */
	@Override
	ImageView photoView() {
		return FrameActivity.firstImageView;
	}
}
