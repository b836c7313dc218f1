/*
 * Receives the colour chosen in ColorPickerDialog, stores it in FrameActivity.selectedColor and
 * applies it to textPreview at once; the second callback, with a dialog id and a flag, does
 * nothing.
 */
package com.midevex.naturedualphotoframes;

import com.midevex.naturedualphotoframes.color.ColorPickerDialog;

/**
 * Colours FrameActivity's text with the colour picked in the dialog.
 */
public class ColorChangedListener implements ColorPickerDialog.ColorPickerListener {
	FrameActivity activity;

	public ColorChangedListener(FrameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onColorSelected(int color) {
		activity.selectedColor = color;
		activity.textPreview.setTextColor(color);
	}

	@Override
	public void onColorSelected(int dialogId, Boolean ok) {
	}
}
