/*
 * Each listener keeps its own matrix and applies it to photoView's view after every event. A
 * subclass therefore only names its view and can react to a touch start. A drag or pinch is always
 * recomputed from savedMatrix, the matrix at the gesture start, not added up step by step, so
 * small errors don't accumulate.
 */
package com.midevex.naturedualphotoframes;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;

/**
 * Drags (one finger) and pinch-zooms (two fingers, about their midpoint) a photo of EditScreen
 * or FrameActivity through its image matrix.
 */
abstract class PhotoTouchListener implements OnTouchListener {
	static final int NONE = 0, DRAG = 1, ZOOM = 2;

	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	PointF start = new PointF();
	PointF mid = new PointF();
	float startDistance;
	int mode = NONE;

	abstract ImageView photoView();

	/** Called when a touch starts on the photo. */
	void touched() {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView view = photoView();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touched();
			// Copying the view's current draw matrix before switching to MATRIX keeps the picture
			// where the previous scale type placed it, so it doesn't jump on the first touch.
			matrix.set(view.getImageMatrix());
			view.setScaleType(ImageView.ScaleType.MATRIX);
			savedMatrix.set(matrix);
			start.set(event.getX(), event.getY());
			mode = DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			startDistance = distance(event);
			// Fingers less than 10 px apart don't start a zoom, which keeps a tiny divisor out of
			// the scale computed on move.
			if (startDistance > 10f) {
				savedMatrix.set(matrix);
				mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				mode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting any finger ends the gesture, and the remaining finger moves nothing until a
			// new ACTION_DOWN.
			mode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				matrix.set(savedMatrix);
				matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
			} else if (mode == ZOOM) {
				// Example: fingers 100 px apart at the start and 150 px apart now give a scale of
				// 1.5 about their starting midpoint.
				float scale = distance(event) / startDistance;
				matrix.set(savedMatrix);
				matrix.postScale(scale, scale, mid.x, mid.y);
			}
			break;
		}
		view.setImageMatrix(matrix);
		return true;
	}

	static float distance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
