/*
 * Increments the static FrameActivity.counter on every tap, then starts GalleryActivity with the
 * integer extra "dfd" set to 1.
 */
package com.midevex.naturedualphotoframes;

import android.content.Intent;
import android.view.View;

/**
 * FrameActivity's gallery button: counts the opening and opens GalleryActivity.
 */
public class GalleryClickListener implements View.OnClickListener {
	FrameActivity activity;

	public GalleryClickListener(FrameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		FrameActivity.counter++;
		Intent intent = new Intent(activity, GalleryActivity.class);
		intent.putExtra("dfd", 1);
		activity.startActivity(intent);
	}
}
