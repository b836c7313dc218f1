/*
 * Shows GalleryActivity's imageFiles as square thumbnails a quarter of the screen width across,
 * decoded from disk on each getView call. The count treats a null imageFiles as empty, so a
 * missing folder gives an empty strip.
 */
package com.midevex.naturedualphotoframes;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Thumbnails of GalleryActivity's pictures; none when there is no folder.
 */
public class ImageFileAdapter extends BaseAdapter {
	Context context;
	GalleryActivity activity;

	public ImageFileAdapter(Context context, GalleryActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.imageFiles == null ? 0 : activity.imageFiles.length;
	}

	@Override
	public Object getItem(int position) {
		return activity.imageFiles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = new ImageView(context);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 4 decodes a 4000x3000 picture as 1000x750, which is enough for a small
		// thumbnail.
		options.inSampleSize = 4;
		image.setImageBitmap(BitmapFactory.decodeFile(activity.imageFiles[position].getAbsolutePath(), options));
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// For example, a 1080-pixel-wide screen gives 270x270 cells, which CENTER_CROP fills
		// without stretching.
		image.setLayoutParams(new Gallery.LayoutParams(activity.screenWidth / 4, activity.screenWidth / 4));
		return image;
	}
}
