/*
 * Decodes the picture at PickedImage.uri at reduced size and shows it in a CropImageView with a
 * centred crop box covering 80% of each side. On save it cuts that box out of the bitmap. The cut
 * bitmap goes to ResourceConstants.firstBitmap or secondBitmap depending on
 * FrameActivity.imageOneState, and FrameActivity.pendingState records which slot was filled.
 * Discard only finishes the activity. The box is kept in bitmap pixels, so it indexes the decoded
 * bitmap directly.
 */
package com.midevex.naturedualphotoframes;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Crops the picture at PickedImage.uri for the FrameActivity slot being filled.
 */
public class CropImageActivity extends Activity {
	/**
	 * Cap on the decoded bitmap's longer side, in pixels.
	 */
	static final int MAX_SIDE = 1024;

	CropImageView cropImageView;
	HighlightView highlight;
	Bitmap bitmap;
	boolean saving;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cropimage);
		cropImageView = findViewById(R.id.crop_image);
		cropImageView.activity = this;
		bitmap = decode();
		// A failed open or decode leaves nothing to crop, so the activity closes at once and no
		// slot changes.
		if (bitmap == null) {
			finish();
			return;
		}
		cropImageView.setImageBitmapResetBase(bitmap);

		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// For example, a 1000x800 bitmap gets an 800x640 box from (100, 80) to (900, 720).
		float cropW = w * 0.8F;
		float cropH = h * 0.8F;
		RectF cropRect = new RectF((w - cropW) / 2F, (h - cropH) / 2F, (w + cropW) / 2F,
				(h + cropH) / 2F);
		highlight = new HighlightView(cropImageView);
		// The bounds are the whole bitmap, so the box can never be dragged outside it.
		highlight.setup(cropImageView.getUnrotatedMatrix(), new Rect(0, 0, w, h), cropRect);
		highlight.setFocus(true);
		cropImageView.add(highlight);

		findViewById(R.id.save).setOnClickListener(new CropSaveListener(this));
		findViewById(R.id.discard).setOnClickListener(new CropDiscardListener(this));
	}

	/** Decodes PickedImage.uri, halving its size until the longer side is at most MAX_SIDE. */
	private Bitmap decode() {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the dimensions without allocating pixels; it consumes the
			// stream, hence the second open below.
			options.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(PickedImage.uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			int side = Math.max(options.outWidth, options.outHeight);
			options.inJustDecodeBounds = false;
			options.inSampleSize = 1;
			// Power-of-two sample size: for a 5000-pixel side it goes 1, 2, 4, then stops at 8,
			// since 5000/4 = 1250 > 1024 but 5000/8 = 625.
			while (side / options.inSampleSize > MAX_SIDE) {
				options.inSampleSize *= 2;
			}
			in = getContentResolver().openInputStream(PickedImage.uri);
			Bitmap decoded = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return decoded;
		} catch (IOException e) {
			// Only IOException is caught; a failed open yields null, which onCreate treats as
			// nothing to crop.
			return null;
		}
	}

	public boolean isSaving() {
		return saving;
	}

	/**
	 * Hands the bitmap under the crop box to FrameActivity's slot 1 (imageOneState == 1) or 2.
	 */
	void save() {
		saving = true;
		Rect r = highlight.getCropRect();
		// Uses the rounded bitmap-pixel box, which HighlightView keeps within the bitmap bounds.
		Bitmap cropped = Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
		// Any state other than 1 fills the second slot.
		if (FrameActivity.imageOneState == 1) {
			ResourceConstants.firstBitmap = cropped;
			FrameActivity.pendingState = 1;
		} else {
			ResourceConstants.secondBitmap = cropped;
			FrameActivity.pendingState = 2;
		}
		finish();
	}
}

class CropSaveListener implements View.OnClickListener {
	final CropImageActivity activity;

	CropSaveListener(CropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.save();
	}
}

class CropDiscardListener implements View.OnClickListener {
	final CropImageActivity activity;

	CropDiscardListener(CropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
