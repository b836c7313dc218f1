package com.midevex.naturedualphotoframes;

import android.content.Context;

/**
 * Image helper of EditScreen; EditScreen only constructs it.
 */
public class ImageHelper {

	/**
	 * The context is not kept; constructing an ImageHelper has no effect.
	 */
	public ImageHelper(Context context) {
	}
}
