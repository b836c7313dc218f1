/*
 * Shows a dialog with a text field. OK copies the text into the activity's textPreview and then
 * opens the activity's prebuilt font dialog. Cancel leaves the text as it was.
 */
package com.midevex.naturedualphotoframes;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

/**
 * FrameActivity's text button: asks for the text, then opens the font dialog.
 */
public class TextXmlClickListener implements View.OnClickListener {
	FrameActivity activity;

	public TextXmlClickListener(FrameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final EditText input = new EditText(activity);
		new AlertDialog.Builder(activity).setTitle("Enter text").setView(input)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.textPreview.setText(input.getText().toString());
						// The font dialog opens only after the new text is set, so it works on the
						// text just entered.
						activity.dialog.show();
					}
				}).setNegativeButton("Cancel", null).show();
	}
}
