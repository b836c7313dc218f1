/*
 * A FileFilter for directory listings: it accepts regular files whose lowercased name ends in
 * .jpg, .jpeg or .png and rejects directories; the stored activity is never consulted.
 */
package com.midevex.naturedualphotoframes;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the image files of GalleryActivity's folder.
 */
public class ImageFileFilter implements FileFilter {
	GalleryActivity activity;

	public ImageFileFilter(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean accept(File file) {
		String name = file.getName().toLowerCase();
		return file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"));
	}
}
