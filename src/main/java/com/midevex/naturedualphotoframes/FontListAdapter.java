/*
 * Builds the font-choice rows as white TextViews of size 22, each drawn in the typeface at its
 * position in typefaces(), so every label is a sample of its font. FontItemClickListener uses the
 * same static array to apply the tapped font, so row order and array order must match.
 */
package com.midevex.naturedualphotoframes;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * FrameActivity's font list: row i is shown in the i-th of its 15 typefaces.
 */
public class FontListAdapter extends BaseAdapter {
	Context context;
	String[] items;

	public FontListAdapter(Context context, String[] items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * FrameActivity's typefaces in declaration order.
	 */
	static Typeface[] typefaces(FrameActivity a) {
		// Builds a fresh array of 15 on each call, in a fixed order; items must have at most 15
		// entries for getView's lookup to stay in range.
		return new Typeface[] { a.headCaseFont, a.influenceFont, a.pinstripeFont, a.fortsshFont,
				a.myAngleFont, a.withTheWavesFont, a.oldBookshopFont, a.palModFont, a.teenageDreamsFont,
				a.yedraPurpureaFont, a.breakableFont, a.feathergraphyFont, a.marcelleScriptFont,
				a.zombieTreatsFont, a.kingthingsFont };
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = new TextView(context);
		row.setText(items[position]);
		row.setTextColor(Color.WHITE);
		row.setTextSize(22);
		row.setPadding(10, 10, 10, 10);
		// The cast requires the adapter's context to be a FrameActivity.
		row.setTypeface(typefaces((FrameActivity) context)[position]);
		return row;
	}
}
