// Stand-in for com.zomato.photofilters.FilterPack (AndroidPhotoFilters library): six colour-matrix filters.
package com.zomato.photofilters;

import android.content.Context;

import com.zomato.photofilters.imageprocessors.Filter;

import java.util.ArrayList;
import java.util.List;

public class FilterPack {

	/**
	 * Returns six fixed colour-matrix filters; the library's pack is instead built from its own
	 * chains of sub-filters.
	 */
	public static List<Filter> getFilterPack(Context context) {
		List<Filter> filters = new ArrayList<Filter>();
		filters.add(new Filter("Mono", new float[] {
				0.299f, 0.587f, 0.114f, 0, 0,
				0.299f, 0.587f, 0.114f, 0, 0,
				0.299f, 0.587f, 0.114f, 0, 0,
				0, 0, 0, 1, 0}));
		filters.add(new Filter("Sepia", new float[] {
				0.393f, 0.769f, 0.189f, 0, 0,
				0.349f, 0.686f, 0.168f, 0, 0,
				0.272f, 0.534f, 0.131f, 0, 0,
				0, 0, 0, 1, 0}));
		filters.add(new Filter("Warm", new float[] {
				1.1f, 0, 0, 0, 15,
				0, 1.0f, 0, 0, 5,
				0, 0, 0.85f, 0, 0,
				0, 0, 0, 1, 0}));
		filters.add(new Filter("Cool", new float[] {
				0.85f, 0, 0, 0, 0,
				0, 1.0f, 0, 0, 5,
				0, 0, 1.1f, 0, 15,
				0, 0, 0, 1, 0}));
		filters.add(new Filter("Bright", new float[] {
				1, 0, 0, 0, 40,
				0, 1, 0, 0, 40,
				0, 0, 1, 0, 40,
				0, 0, 0, 1, 0}));
		filters.add(new Filter("Contrast", new float[] {
				1.5f, 0, 0, 0, -64,
				0, 1.5f, 0, 0, -64,
				0, 0, 1.5f, 0, -64,
				0, 0, 0, 1, 0}));
		return filters;
	}
}
