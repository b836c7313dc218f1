// Stand-in for com.google.android.gms.ads.AdSize (Google Mobile Ads SDK).
package com.google.android.gms.ads;

/** A banner size in dp. */
public final class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width, height;

	AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
