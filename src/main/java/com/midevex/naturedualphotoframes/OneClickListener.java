/*
 * Resets the other slot's state, then shows a Camera/Gallery dialog and starts the chosen activity
 * for a result under this listener's request codes. FrameActivity can then tell which slot and
 * which source a result belongs to. TwoClickListener reuses this whole flow by swapping the two
 * codes and the slot it resets.
 */
package com.midevex.naturedualphotoframes;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

/**
 * Button one of FrameActivity: Camera or Gallery for the first photo.
 */
public class OneClickListener implements View.OnClickListener {
	FrameActivity activity;
	/**
	 * These are the codes for slot one; TwoClickListener's constructor overwrites both before any
	 * click can happen.
	 */
	int cameraRequest = FrameActivity.CAMERA_REQUEST_1;
	int pickRequest = FrameActivity.SELECT_PICTURE_1;

	public OneClickListener(FrameActivity activity) {
		this.activity = activity;
	}

	/**
	 * A new pick clears the other slot's state, so the crop goes to this slot.
	 */
	void clearOtherSlot() {
		FrameActivity.imageTwoState = 0;
	}

	@Override
	public void onClick(View v) {
		clearOtherSlot();
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("Choose");
		builder.setItems(new String[] { "Camera", "Gallery" }, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// The camera writes into the activity's captureFile through a FileProvider
					// URI. The authority, the package name plus ".provider", must match the app's
					// declared provider, or getUriForFile throws.
					camera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity,
							activity.getPackageName() + ".provider", activity.captureFile));
					camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					activity.startActivityForResult(camera, cameraRequest);
				} else {
					activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI), pickRequest);
				}
			}
		});
		activity.alert = builder.create();
		activity.alert.show();
	}
}
