package com.midevex.naturedualphotoframes;

import android.view.View;

/**
 * Shows FrameActivity's strip listing the effects;
 * a tap on an item hides it again.
 */
public class EffectsClickListener implements View.OnClickListener {
	FrameActivity activity;

	public EffectsClickListener(FrameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A fresh ImageAdapter is set each time. GalleryItemClickListener reads the adapter's type
		// to treat taps as effects.
		activity.gallery.setAdapter(new ImageAdapter(activity, activity));
		activity.glowLayout.setVisibility(View.VISIBLE);
	}
}
