/*
 * Builds its layout anew on each show: a 100 px preview strip and three sliders seeded from the
 * start colour's red, green and blue parts. Any slider change repaints the preview from all three
 * sliders through chosenColor. OK hands the same value to the listener's one-argument method.
 */
package com.midevex.naturedualphotoframes.color;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Picks a colour with red, green and blue sliders (0..255) under a preview, starting at the given
 * colour. OK passes the chosen colour to the listener; Cancel closes.
 */
public class ColorPickerDialog {

	public interface ColorPickerListener {
		void onColorSelected(int color);

		void onColorSelected(int dialogId, Boolean ok);
	}

	Context context;
	int color;
	ColorPickerListener listener;
	SeekBar red, green, blue;
	View preview;

	public ColorPickerDialog(Context context, int color, ColorPickerListener listener) {
		this.context = context;
		this.color = color;
		this.listener = listener;
	}

	public void show() {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		preview = new View(context);
		preview.setBackgroundColor(color);
		layout.addView(preview, LinearLayout.LayoutParams.MATCH_PARENT, 100);
		red = addBar(layout, Color.red(color));
		green = addBar(layout, Color.green(color));
		blue = addBar(layout, Color.blue(color));

		new AlertDialog.Builder(context)
				.setView(layout)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onColorSelected(chosenColor());
					}
				})
				.setNegativeButton("Cancel", null)
				.show();
	}

	SeekBar addBar(LinearLayout layout, int value) {
		SeekBar bar = new SeekBar(context);
		bar.setMax(255);
		// The progress is set before the listener is attached, so no change callback runs while
		// the green or blue slider is still unset.
		bar.setProgress(value);
		bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				preview.setBackgroundColor(chosenColor());
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		layout.addView(bar);
		return bar;
	}

	int chosenColor() {
		// Alpha is dropped because Color.rgb is always opaque; a start colour of 0x80FF0000 comes
		// back as 0xFFFF0000.
		return Color.rgb(red.getProgress(), green.getProgress(), blue.getProgress());
	}
}
