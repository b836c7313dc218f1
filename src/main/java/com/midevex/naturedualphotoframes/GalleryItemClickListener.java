/*
 * Handles taps in either of two strips, depending on which constructor built it. With a
 * GalleryActivity it records and previews the tapped file. With a FrameActivity it checks the
 * strip's current adapter to tell effects from frames. Effects are applied to the stored source
 * bitmaps in ResourceConstants rather than to what is on screen, so successive effects do not
 * stack. Frames set the frame's background, and in the FrameActivity case the strip is hidden
 * after the tap.
 */
package com.midevex.naturedualphotoframes;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

/**
 * A tap in a strip: in FrameActivity it sets the tapped frame or applies the tapped effect to
 * both photos; in GalleryActivity it previews the tapped picture.
 */
public class GalleryItemClickListener implements AdapterView.OnItemClickListener {
	FrameActivity frameActivity;
	GalleryActivity galleryActivity;

	public GalleryItemClickListener(FrameActivity frameActivity) {
		this.frameActivity = frameActivity;
	}

	public GalleryItemClickListener(GalleryActivity galleryActivity) {
		this.galleryActivity = galleryActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only one of the two fields is set, by whichever constructor was used.
		if (galleryActivity != null) {
			galleryActivity.imageIndex = position;
			galleryActivity.previewView.setImageURI(Uri.fromFile(galleryActivity.imageFiles[position]));
			return;
		}
		// The same strip shows either ImageAdapter effects or FrameAdapter frames, so the
		// adapter's type decides what the tap means.
		if (frameActivity.gallery.getAdapter() instanceof ImageAdapter) {
			// A slot with no drawable has no photo yet, so it is left empty.
			if (FrameActivity.firstImageView.getDrawable() != null) {
				FrameActivity.firstImageView.setImageBitmap(applyEffect(ResourceConstants.firstBitmap, position));
			}
			if (FrameActivity.secondImageView.getDrawable() != null) {
				FrameActivity.secondImageView.setImageBitmap(applyEffect(ResourceConstants.secondBitmap, position));
			}
		} else {
			frameActivity.frame.setBackgroundResource(frameActivity.frameDrawables[position]);
		}
		frameActivity.glowLayout.setVisibility(View.INVISIBLE);
	}

	/**
	 * Effect 0 is the original; 1 to 9 follow FrameActivity.mImageIds.
	 */
	Bitmap applyEffect(Bitmap src, int position) {
		// For example, position 4 tints with channel factors 1.0, 0.8 and 0.5; position 0, or any
		// index outside 1 to 9, returns src itself unchanged.
		switch (position) {
		case 1:
			return FrameActivity.Brightness(src, 60);
		case 2:
			return FrameActivity.Contrast(src, 50);
		case 3:
			return frameActivity.GreyScale1(src);
		case 4:
			return FrameActivity.ColorFilter(src, 1.0, 0.8, 0.5);
		case 5:
			return FrameActivity.SepiaToneRed(src, 50, 1.5, 0.6, 0.12);
		case 6:
			return FrameActivity.Invert1(src);
		case 7:
			return FrameActivity.Saturation(src, 2);
		case 8:
			return FrameActivity.SnowEffect(src);
		case 9:
			return FrameActivity.applyFleaEffect(src);
		default:
			return src;
		}
	}
}
