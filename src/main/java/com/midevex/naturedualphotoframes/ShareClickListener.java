/*
 * Shares the file at imageIndex in GalleryActivity's imageFiles as a JPEG through the system
 * chooser. With a null or empty file list it does nothing.
 */
package com.midevex.naturedualphotoframes;

import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.view.View;

/**
 * GalleryActivity's share control: shares the previewed picture.
 */
public class ShareClickListener implements View.OnClickListener {
	GalleryActivity activity;

	public ShareClickListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.imageFiles == null || activity.imageFiles.length == 0) {
			return;
		}
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpeg");
		// The file goes out as a FileProvider content URI, and the read grant lets the receiving
		// app open it.
		share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity,
				activity.getPackageName() + ".provider", activity.imageFiles[activity.imageIndex]));
		share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		activity.startActivity(Intent.createChooser(share, "Share image"));
	}
}
