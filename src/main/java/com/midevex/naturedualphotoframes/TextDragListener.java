/*
 * Moves the touched view by rewriting its RelativeLayout margins. The finger's offset from the
 * view's corner is kept between events in the activity's down_x and down_y.
 */
package com.midevex.naturedualphotoframes;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Drags FrameActivity's text by its margins.
 */
public class TextDragListener implements View.OnTouchListener {
	FrameActivity activity;

	public TextDragListener(FrameActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Raw screen coordinates are used because they stay the same while the view itself
			// moves under the finger.
			activity.down_x = event.getRawX() - params.leftMargin;
			activity.down_y = event.getRawY() - params.topMargin;
			break;
		case MotionEvent.ACTION_MOVE:
			params.leftMargin = (int) (event.getRawX() - activity.down_x);
			params.topMargin = (int) (event.getRawY() - activity.down_y);
			v.setLayoutParams(params);
			break;
		}
		return true;
	}
}
