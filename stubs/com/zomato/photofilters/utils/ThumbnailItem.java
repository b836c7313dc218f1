// Stand-in for com.zomato.photofilters.utils.ThumbnailItem (AndroidPhotoFilters library).
package com.zomato.photofilters.utils;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

public class ThumbnailItem {
	public Bitmap image;
	public Filter filter = new Filter();
	public String filterName;

	public ThumbnailItem() {
	}
}
