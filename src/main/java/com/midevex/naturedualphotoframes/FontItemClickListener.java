package com.midevex.naturedualphotoframes;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap in FrameActivity's font list: sets that font on the text, then asks for a colour.
 */
public class FontItemClickListener implements AdapterView.OnItemClickListener {
	FrameActivity activity;

	public FontItemClickListener(FrameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes FontListAdapter.typefaces, so the list rows must follow that order.
		activity.textPreview.setTypeface(FontListAdapter.typefaces(activity)[position]);
		// The font dialog closes before the colour picker opens.
		activity.dialog.dismiss();
		activity.showColorPicker();
	}
}
