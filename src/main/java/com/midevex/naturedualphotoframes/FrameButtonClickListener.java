/*
 * Copies the frame id at FramesGallery's current position into ResourceConstants.backgroundResId,
 * then starts FrameActivity, so the id is already set when FrameActivity starts.
 */
package com.midevex.naturedualphotoframes;

import android.content.Intent;
import android.view.View;

/**
 * FramesGallery's Select button: opens FrameActivity with the selected frame.
 */
public class FrameButtonClickListener implements View.OnClickListener {
	FramesGallery gallery;

	public FrameButtonClickListener(FramesGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public void onClick(View v) {
		ResourceConstants.backgroundResId = gallery.frameIds[gallery.position];
		gallery.startActivity(new Intent(gallery, FrameActivity.class));
	}
}
