/*
 * Adapts a list of ThumbnailItem entries to a RecyclerView. Each row is a vertical LinearLayout
 * built in code, with the item's image above its filter name. A tap on a row hands that item's
 * Filter to the OnFilterSelectListener given at construction; the adapter applies nothing itself.
 */
package com.midevex.naturedualphotoframes;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;

import java.util.List;

/**
 * EditScreen's filter list: each item shows its thumbnail above its filter name; a tap passes the
 * item's filter to the listener.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.Holder> {

	public interface OnFilterSelectListener {
		void onFilterSelected(Filter filter);
	}

	/**
	 * Keeps the two child views so binding does not have to look them up again.
	 */
	public static class Holder extends RecyclerView.ViewHolder {
		ImageView image;
		TextView name;

		Holder(LinearLayout itemView, ImageView image, TextView name) {
			super(itemView);
			this.image = image;
			this.name = name;
		}
	}

	Context context;
	List<ThumbnailItem> items;
	/**
	 * Called on every row tap, so it must be non-null by the time rows are tapped.
	 */
	OnFilterSelectListener listener;

	public FilterAdapter(Context context, List<ThumbnailItem> items, OnFilterSelectListener listener) {
		this.context = context;
		this.items = items;
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		ImageView image = new ImageView(context);
		TextView name = new TextView(context);
		layout.addView(image);
		layout.addView(name);
		return new Holder(layout, image, name);
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		// Final so the click listener below captures this row's item, not whatever the holder
		// shows after it is recycled.
		final ThumbnailItem item = items.get(position);
		holder.image.setImageBitmap(item.image);
		holder.name.setText(item.filterName);
		// Each rebind of a recycled holder replaces its previous listener.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onFilterSelected(item.filter);
			}
		});
	}
}
