/*
 * On each selection in FramesGallery, moves the old position into lastPosition, stores the new one
 * in position, and lets applyThumbnailBorders restyle the thumbnails. Only then does it paint the
 * selected view orange.
 */
package com.midevex.naturedualphotoframes;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

/**
 * Records the frame selected in FramesGallery and marks it.
 */
public class FrameSelectedListener implements AdapterView.OnItemSelectedListener {
	FramesGallery gallery;

	public FrameSelectedListener(FramesGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		gallery.lastPosition = gallery.position;
		gallery.position = position;
		FramesGallery.applyThumbnailBorders(gallery);
		view.setBackgroundColor(Color.rgb(255, 160, 0));
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
