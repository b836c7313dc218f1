package com.midevex.naturedualphotoframes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView showing a bitmap through a base matrix (fits the bitmap in the view, centred) followed
 * by a supplementary matrix (the user's zoom and pan).
 */
public class ImageViewTouchBase extends ImageView {
	/**
	 * The upper limit for zoomTo; no lower limit is applied.
	 */
	static final float MAX_ZOOM = 4F;
	/**
	 * About 16 ms between animation steps, roughly 60 per second.
	 */
	static final long ZOOM_STEP_MS = 16;

	/** Holder of the bitmap on show. */
	static class BitmapHolder {
		Bitmap bitmap;

		Bitmap getBitmap() {
			return bitmap;
		}
	}

	final BitmapHolder displayed = new BitmapHolder();
	final Matrix baseMatrix = new Matrix();
	final Matrix suppMatrix = new Matrix();
	final Handler handler = new Handler();
	private final float[] matrixValues = new float[9];

	public ImageViewTouchBase(Context context) {
		super(context);
		// MATRIX makes setImageMatrix control placement; the other scale types ignore it.
		setScaleType(ScaleType.MATRIX);
	}

	public ImageViewTouchBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	public ImageViewTouchBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setScaleType(ScaleType.MATRIX);
	}

	/**
	 * Shows the bitmap fitted in the view, with no zoom or pan.
	 */
	public void setImageBitmapResetBase(Bitmap bitmap) {
		// displayed must hold the new bitmap before setBaseMatrix reads it.
		displayed.bitmap = bitmap;
		super.setImageBitmap(bitmap);
		suppMatrix.reset();
		setBaseMatrix();
		setImageMatrix(getUnrotatedMatrix());
	}

	private void setBaseMatrix() {
		baseMatrix.reset();
		Bitmap bitmap = displayed.getBitmap();
		// Before layout the view size is 0. The base stays identity until onLayout recomputes it.
		if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		float w = bitmap.getWidth();
		float h = bitmap.getHeight();
		// The smaller ratio fits the whole bitmap. A 2000x1000 bitmap in a 1000x1000 view gets
		// 0.5, drawn 1000x500 and offset (0, 250).
		float scale = Math.min(getWidth() / w, getHeight() / h);
		baseMatrix.postScale(scale, scale);
		baseMatrix.postTranslate((getWidth() - w * scale) / 2F, (getHeight() - h * scale) / 2F);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Only size or position changes refit the base; the user's zoom and pan are kept.
		if (changed) {
			setBaseMatrix();
			setImageMatrix(getUnrotatedMatrix());
		}
	}

	/** The supplementary matrix's scale. */
	public float getScale() {
		suppMatrix.getValues(matrixValues);
		// Zoom is always uniform, so the X scale stands for both axes.
		return matrixValues[Matrix.MSCALE_X];
	}

	/** Bitmap to view coordinates: the base matrix followed by the supplementary one. */
	public Matrix getUnrotatedMatrix() {
		Matrix m = new Matrix(baseMatrix);
		// The base applies first, so the supplementary matrix works in view pixels.
		m.postConcat(suppMatrix);
		return m;
	}

	protected void zoomTo(float scale, float centerX, float centerY) {
		scale = Math.min(scale, MAX_ZOOM);
		// The factor is relative to the current scale: going from 2 to 3 multiplies by 1.5.
		float delta = scale / getScale();
		suppMatrix.postScale(delta, delta, centerX, centerY);
		setImageMatrix(getUnrotatedMatrix());
		// Recentred after every step, so zooming out leaves no gaps.
		center(true, true);
	}

	/**
	 * Zooms to scale about (centerX, centerY) in steps over durationMs.
	 */
	public void zoomTo(float scale, float centerX, float centerY, float durationMs) {
		handler.post(new ZoomStep(getScale(), scale, centerX, centerY, durationMs));
	}

	class ZoomStep implements Runnable {
		final float fromScale, toScale, centerX, centerY, durationMs;
		/**
		 * Fixed when the step is created; every later run measures from this moment.
		 */
		final long start = SystemClock.uptimeMillis();

		ZoomStep(float fromScale, float toScale, float centerX, float centerY, float durationMs) {
			this.fromScale = fromScale;
			this.toScale = toScale;
			this.centerX = centerX;
			this.centerY = centerY;
			this.durationMs = durationMs;
		}

		@Override
		public void run() {
			// Clamping makes the last step land exactly on toScale and stops the reposting. For 1
			// to 3 over 300 ms, 150 ms gives 2.
			float elapsed = Math.min(durationMs, SystemClock.uptimeMillis() - start);
			zoomTo(fromScale + (toScale - fromScale) * elapsed / durationMs, centerX, centerY);
			if (elapsed < durationMs) {
				handler.postDelayed(this, ZOOM_STEP_MS);
			}
		}
	}

	/**
	 * Changes only the matrix; callers must call setImageMatrix to show it.
	 */
	protected void postTranslate(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
	}

	public void panBy(float dx, float dy) {
		postTranslate(dx, dy);
		setImageMatrix(getUnrotatedMatrix());
	}

	/**
	 * Centres the image along each axis where it is smaller than the view; where it is larger,
	 * pulls it back so no gap shows at either edge.
	 */
	protected void center(boolean horizontal, boolean vertical) {
		Bitmap bitmap = displayed.getBitmap();
		if (bitmap == null) {
			return;
		}
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		getUnrotatedMatrix().mapRect(rect);
		float dx = 0;
		float dy = 0;
		if (horizontal) {
			dx = centerDelta(rect.left, rect.right, getWidth());
		}
		if (vertical) {
			dy = centerDelta(rect.top, rect.bottom, getHeight());
		}
		postTranslate(dx, dy);
		setImageMatrix(getUnrotatedMatrix());
	}

	private static float centerDelta(float start, float end, int viewSize) {
		float size = end - start;
		if (size < viewSize) {
			// View 1000, image 600 starting at 100: (400 / 2) - 100 = 100, so the image moves to
			// start at 200.
			return (viewSize - size) / 2F - start;
		}
		// Larger than the view: a gap on the left shifts the image left, and a gap on the right
		// shifts it right.
		if (start > 0) {
			return -start;
		}
		if (end < viewSize) {
			return viewSize - end;
		}
		return 0;
	}
}
