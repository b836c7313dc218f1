package com.midevex.naturedualphotoframes;

import android.view.View;

/**
 * Shows FrameActivity's strip listing the frames;
 * a tap on an item hides it again.
 */
public class FrameXmlClickListener implements View.OnClickListener {
	FrameActivity activity;

	public FrameXmlClickListener(FrameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Any strip adapter that is not an ImageAdapter makes GalleryItemClickListener treat taps
		// as frames.
		activity.gallery.setAdapter(new FrameAdapter(activity, activity.frameDrawables,
				activity.screenHeight, activity.screenWidth));
		activity.glowLayout.setVisibility(View.VISIBLE);
	}
}
