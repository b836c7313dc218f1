// Stand-in for com.zomato.photofilters.utils.ThumbnailsManager (AndroidPhotoFilters library).
package com.zomato.photofilters.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/** Collects thumbnails and applies each one's filter to a copy of its image. */
public class ThumbnailsManager {
	static List<ThumbnailItem> pending = new ArrayList<ThumbnailItem>();

	public static void clearThumbs() {
		pending = new ArrayList<ThumbnailItem>();
	}

	public static void addThumb(ThumbnailItem thumb) {
		pending.add(thumb);
	}

	/**
	 * Ignores context, unlike the library, which uses it to scale each image to thumbnail size.
	 */
	public static List<ThumbnailItem> processThumbs(Context context) {
		List<ThumbnailItem> processed = new ArrayList<ThumbnailItem>();
		for (ThumbnailItem thumb : pending) {
			thumb.image = thumb.filter.processFilter(thumb.image.copy(Bitmap.Config.ARGB_8888, true));
			processed.add(thumb);
		}
		clearThumbs();
		return processed;
	}
}
