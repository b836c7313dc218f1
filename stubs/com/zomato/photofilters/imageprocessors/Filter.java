// Stand-in for com.zomato.photofilters.imageprocessors.Filter (AndroidPhotoFilters library): a colour-matrix filter.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public class Filter {
	final String name;
	final float[] matrix;

	/** A filter that leaves the picture as it is. */
	public Filter() {
		this(null, null);
	}

	/** A named filter applying a 4x5 colour matrix (rows R, G, B, A; the fifth column adds 0..255). */
	public Filter(String name, float[] colorMatrix) {
		this.name = name;
		this.matrix = colorMatrix;
	}

	public String getName() {
		return name;
	}

	/** Changes the pixels of the given mutable bitmap in place and returns it. */
	public Bitmap processFilter(Bitmap bitmap) {
		if (matrix == null)
			return bitmap;
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		float[] m = matrix;
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			float a = p >>> 24, r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
			pixels[i] = clamp(m[15] * r + m[16] * g + m[17] * b + m[18] * a + m[19]) << 24
					| clamp(m[0] * r + m[1] * g + m[2] * b + m[3] * a + m[4]) << 16
					| clamp(m[5] * r + m[6] * g + m[7] * b + m[8] * a + m[9]) << 8
					| clamp(m[10] * r + m[11] * g + m[12] * b + m[13] * a + m[14]);
		}
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		return bitmap;
	}

	static int clamp(float v) {
		return v < 0 ? 0 : v > 255 ? 255 : (int) v;
	}
}
