/*
 * Builds each swatch as a plain TextView sized in code, one per entry of hexes, and binds its
 * colour by position.
 */
package com.midevex.naturedualphotoframes.color;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Square colour swatches, one per hex entry. Entry 0 is empty: its cell is the white "+" cell
 * that opens the custom colour picker. Taps are reported by a RecyclerTouchListener.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.Holder> {

	public static class Holder extends RecyclerView.ViewHolder {
		TextView swatch;

		Holder(TextView swatch) {
			super(swatch);
			this.swatch = swatch;
		}
	}

	Context context;
	String[] hexes;
	int size;

	public ColorAdapter(Context context, String[] hexes, int screenHeight, int screenWidth) {
		this.context = context;
		this.hexes = hexes;
		// Cells are square, a tenth of the screen height; for example, a 1920 px height gives 192
		// px cells.
		size = screenHeight / 10;
	}

	@Override
	public int getItemCount() {
		return hexes.length;
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		TextView swatch = new TextView(context);
		swatch.setLayoutParams(new ViewGroup.LayoutParams(size, size));
		swatch.setGravity(Gravity.CENTER);
		swatch.setTextColor(Color.BLACK);
		return new Holder(swatch);
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		if (position == 0) {
			holder.swatch.setBackgroundColor(Color.WHITE);
			holder.swatch.setText("+");
		} else {
			// Every entry after index 0 must be a string that Color.parseColor accepts, such as
			// #RRGGBB, or binding throws.
			holder.swatch.setBackgroundColor(Color.parseColor(hexes[position]));
			// The text is cleared because holders are recycled, and a holder that showed "+" can
			// be rebound to a colour.
			holder.swatch.setText("");
		}
	}
}
