package com.midevex.naturedualphotoframes;

import android.graphics.Bitmap;

/**
 * State shared by FramesGallery, FrameActivity and CropImageActivity: the chosen frame and the
 * cropped photo of each slot.
 */
public class ResourceConstants {
	public static int backgroundResId;
	/**
	 * Each slot stays null until a crop for it is saved. The fields are static, so they keep the
	 * last values across screens.
	 */
	public static Bitmap firstBitmap;
	public static Bitmap secondBitmap;
}
