package com.midevex.naturedualphotoframes;

import android.net.Uri;

/**
 * The picture picked or shot in FrameActivity, handed to CropImageActivity.
 */
public class PickedImage {
	/**
	 * The field is static, so only the latest pick is kept.
	 */
	public static Uri uri;
}
