package com.midevex.naturedualphotoframes;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Bitmaps EditScreen falls back on before a photo is picked.
 */
public class DefaultBitmaps {
	/**
	 * A 100x100 white bitmap, created once when the class loads and shared by all users.
	 */
	public static Bitmap placeholder = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);

	static {
		placeholder.eraseColor(Color.WHITE);
	}
}
