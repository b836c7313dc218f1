/*
 * Supplies ImageViews of drawable resource ids for Gallery strips, each stretched to a quarter of
 * the given screen width and height. One constructor takes the ids and sizes from a FramesGallery;
 * the other takes them directly.
 */
package com.midevex.naturedualphotoframes;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Thumbnails of frame drawables, for FramesGallery's strip and EditScreen's frames list.
 */
public class FrameAdapter extends BaseAdapter {
	Context context;
	int[] ids;
	int screenHeight, screenWidth;

	public FrameAdapter(Context context, FramesGallery gallery) {
		this(context, gallery.frameIds, FramesGallery.screenHeight, FramesGallery.screenWidth);
	}

	public FrameAdapter(Context context, int[] ids, int screenHeight, int screenWidth) {
		this.context = context;
		this.ids = ids;
		this.screenHeight = screenHeight;
		this.screenWidth = screenWidth;
	}

	@Override
	public int getCount() {
		return ids.length;
	}

	@Override
	public Object getItem(int position) {
		// The item is just its position; callers map it through ids themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = new ImageView(context);
		image.setImageResource(ids[position]);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		// For example, a 1080x1920 screen gives 270x480 thumbnails; FIT_XY stretches each frame to
		// that box without keeping its aspect ratio.
		image.setLayoutParams(new Gallery.LayoutParams(screenWidth / 4, screenHeight / 4));
		return image;
	}
}
