package com.midevex.naturedualphotoframes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * A text bitmap on EditScreen's canvas. A touch selects it (overlay shown, the others
 * deselected), one finger drags it by its margins, a double tap opens the text dialog on its
 * text item (its id is its index in EditScreen.textItems). A new one starts selected.
 */
public class TextClipArt extends RelativeLayout {
	public ImageView image;
	public View overlay;

	GestureDetector gestureDetector;
	int offsetX, offsetY;

	public TextClipArt(Context context, Bitmap bitmap) {
		super(context);
		image = new ImageView(context);
		// The overlay's align rules need the image to have an id.
		image.setId(View.generateViewId());
		image.setImageBitmap(bitmap);
		addView(image);

		GradientDrawable frame = new GradientDrawable();
		frame.setColor(0x330099FF);
		frame.setStroke(3, Color.BLUE);
		overlay = new View(context);
		overlay.setBackground(frame);
		// A zero size with all four align rules makes the overlay cover exactly the image's
		// bounds.
		LayoutParams params = new LayoutParams(0, 0);
		params.addRule(ALIGN_LEFT, image.getId());
		params.addRule(ALIGN_TOP, image.getId());
		params.addRule(ALIGN_RIGHT, image.getId());
		params.addRule(ALIGN_BOTTOM, image.getId());
		addView(overlay, params);

		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// The order matters: the dialog opens first, then the selection is set, then
				// textClick(false) runs for that item.
				EditScreen.instance.textButton.performClick();
				EditState.textMode = false;
				EditState.selectedTextIndex = getId();
				overlay.setVisibility(VISIBLE);
				EditScreen.instance.textClick(false);
				return true;
			}
		});
	}

	/** Hides the selection frame. */
	public void disableAll() {
		overlay.setVisibility(INVISIBLE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		LayoutParams params = (LayoutParams) getLayoutParams();
		int x = (int) event.getRawX();
		int y = (int) event.getRawY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			EditScreen.instance.disableall();
			overlay.setVisibility(VISIBLE);
			// Raw screen coordinates are used because the view moves under the finger.
			// View-relative ones would shift with every move.
			offsetX = x - params.leftMargin;
			offsetY = y - params.topMargin;
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves made with a second finger down are not applied to the position.
			if (event.getPointerCount() == 1) {
				params.leftMargin = x - offsetX;
				params.topMargin = y - offsetY;
				// Negative right and bottom margins equal to the size keep the parent from
				// squeezing the view near its right or bottom edge.
				params.rightMargin = -getWidth();
				params.bottomMargin = -getHeight();
				setLayoutParams(params);
			}
			break;
		}
		// The detector sees every event after the drag step, so a double tap is still caught.
		// Returning true keeps the rest of the gesture coming.
		gestureDetector.onTouchEvent(event);
		return true;
	}
}
