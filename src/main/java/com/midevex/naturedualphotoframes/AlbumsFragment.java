/*
 * Lists the .jpg files in the app-named folder on external storage, newest by modification time
 * first, in a three-column grid of thumbnails, and opens the tapped one in FinalScreenActivity.
 * The static paths list is shared by the grid adapter and update(), so other code can add or
 * remove a saved picture while the grid is on show. onCreateView rebuilds the list from disk each
 * time the view is created.
 */
package com.midevex.naturedualphotoframes;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The album on the home screen: the pictures saved in the app folder, newest first. A tap opens
 * the picture on the final screen.
 */
public class AlbumsFragment extends Fragment {
	/**
	 * Static so update() can change it without a fragment instance; it holds absolute paths, with
	 * index 0 the newest.
	 */
	static ArrayList<String> paths = new ArrayList<String>();
	static BaseAdapter adapter;

	/**
	 * Adds a newly saved picture at the front, or removes a deleted one.
	 */
	public static void update(String path, boolean deleted) {
		// Removing first keeps a path from appearing twice: saving a path already listed moves it
		// to the front instead of adding a copy.
		paths.remove(path);
		if (!deleted) {
			paths.add(0, path);
		}
		// Null until onCreateView has run; before that only the list changes.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		paths.clear();
		// listFiles returns null when the folder is missing or unreadable, which leaves the list
		// empty.
		File[] files = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name)).listFiles();
		if (files != null) {
			Arrays.sort(files, new Comparator<File>() {
				@Override
				public int compare(File a, File b) {
					// Arguments are reversed so larger timestamps sort first: a file modified at
					// 2000 comes before one modified at 1000.
					return Long.compare(b.lastModified(), a.lastModified());
				}
			});
			for (File file : files) {
				// Sorting happens before filtering, so the kept paths stay newest first; the
				// lowercase match also accepts .JPG.
				if (file.getName().toLowerCase().endsWith(".jpg")) {
					paths.add(file.getAbsolutePath());
				}
			}
		}

		GridView grid = new GridView(getActivity());
		grid.setNumColumns(3);
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return paths.size();
			}

			@Override
			public Object getItem(int position) {
				return paths.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View view, ViewGroup parent) {
				ImageView thumb = new ImageView(getActivity());
				// Square cells a third of the screen width, matching the three columns.
				int size = getResources().getDisplayMetrics().widthPixels / 3;
				thumb.setLayoutParams(new GridView.LayoutParams(size, size));
				thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Decodes at a quarter of each side, so a 4000x3000 picture becomes 1000x750, a
				// sixteenth of the pixels.
				options.inSampleSize = 4;
				thumb.setImageBitmap(BitmapFactory.decodeFile(paths.get(position), options));
				return thumb;
			}
		};
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				EditScreen.finalScreenShown = false;
				Intent intent = new Intent(getActivity(), FinalScreenActivity.class);
				// The tapped path travels under the "final_image_path" extra.
				intent.putExtra("final_image_path", paths.get(position));
				startActivity(intent);
			}
		});
		return grid;
	}
}
