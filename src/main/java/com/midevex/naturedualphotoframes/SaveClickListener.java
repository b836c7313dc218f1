/*
 * Draws FrameActivity's root layout into an ARGB_8888 bitmap the size of the root and compresses
 * it at quality 100 into appDir, named by the current time in milliseconds. The activity then
 * scans the file, and a toast reports success. Any exception from opening, writing or closing the
 * file shows the failure toast instead.
 */
package com.midevex.naturedualphotoframes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * FrameActivity's save button: writes both photos under the frame, with the text where it was
 * dragged, as a JPEG in the app folder, without the one and two buttons or the strip.
 */
public class SaveClickListener implements View.OnClickListener {
	FrameActivity activity;
	RelativeLayout.LayoutParams textParams;

	public SaveClickListener(FrameActivity activity, RelativeLayout.LayoutParams textParams) {
		this.activity = activity;
		this.textParams = textParams;
	}

	@Override
	public void onClick(View v) {
		View[] hidden = { activity.firstButton, activity.secondButton, activity.glowLayout, activity.textPreview };
		// Each view's old visibility is kept so that views already hidden before the save stay
		// hidden afterwards.
		int[] visibility = new int[hidden.length];
		for (int i = 0; i < hidden.length; i++) {
			visibility[i] = hidden[i].getVisibility();
			hidden[i].setVisibility(View.INVISIBLE);
		}
		Bitmap picture = Bitmap.createBitmap(activity.root.getWidth(), activity.root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(picture);
		activity.root.draw(canvas);
		for (int i = 0; i < hidden.length; i++) {
			hidden[i].setVisibility(visibility[i]);
		}
		// The text is left out of the root pass and drawn on its own, shifted by its layout
		// margins, so it lands where it was dragged.
		canvas.translate(textParams.leftMargin, textParams.topMargin);
		activity.textPreview.draw(canvas);

		File file = new File(activity.appDir, "Image-" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			activity.scanFile(file);
			Toast.makeText(activity, "Image saved", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			Toast.makeText(activity, "Image not saved", Toast.LENGTH_SHORT).show();
		}
	}
}
