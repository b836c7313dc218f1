package com.midevex.naturedualphotoframes;

import android.widget.ImageView;

/**
 * Drag and pinch-zoom of FrameActivity's second photo.
 */
public class SecondImageTouchListener extends PhotoTouchListener {

	@Override
	ImageView photoView() {
		// A static field of FrameActivity, read again on every touch event.
		return FrameActivity.secondImageView;
	}
}
