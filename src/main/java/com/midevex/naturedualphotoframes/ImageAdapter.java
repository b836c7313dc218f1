/*
 * Fills FrameActivity's strip with one ImageView per resource in activity.mImageIds. The position
 * serves as both item and id, and GalleryItemClickListener maps it to an effect.
 */
package com.midevex.naturedualphotoframes;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Effect thumbnails for FrameActivity's strip.
 */
public class ImageAdapter extends BaseAdapter {
	Context context;
	FrameActivity activity;

	public ImageAdapter(Context context, FrameActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.mImageIds.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = new ImageView(context);
		image.setImageResource(activity.mImageIds[position]);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		// Both sides use screenHeight, so thumbnails are square: a screen 1920 pixels high gives
		// 384x384.
		image.setLayoutParams(new Gallery.LayoutParams(activity.screenHeight / 5, activity.screenHeight / 5));
		return image;
	}
}
