package com.midevex.naturedualphotoframes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * Crop box drawn over a CropImageView. cropRectF is in bitmap coordinates; matrix maps it to the
 * view, giving drawRect.
 */
public class HighlightView {
	/**
	 * The edge values are bit flags, so they combine: a top-left corner is 2|8 = 10. GROW_NONE is
	 * not 0, so handleMotion treats it as neither a move nor an edge and changes nothing.
	 */
	public static final int GROW_NONE = 1;
	public static final int GROW_LEFT_EDGE = 2;
	public static final int GROW_RIGHT_EDGE = 4;
	public static final int GROW_TOP_EDGE = 8;
	public static final int GROW_BOTTOM_EDGE = 16;
	public static final int MOVE = 32;
	/**
	 * TOUCH_SLOP and MIN_SIZE are in view pixels.
	 */
	static final float TOUCH_SLOP = 20F;
	static final float MIN_SIZE = 25F;

	View view;
	Rect drawRect;
	RectF cropRectF;
	RectF imageRect;
	Matrix matrix;
	CropMode mode = CropMode.None;
	private boolean focused;
	private final Paint outsidePaint = new Paint();
	private final Paint outlinePaint = new Paint();

	public HighlightView(View view) {
		this.view = view;
		outsidePaint.setColor(0x88000000);
		outlinePaint.setColor(Color.WHITE);
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setStrokeWidth(3F);
		outlinePaint.setAntiAlias(true);
	}

	/**
	 * @param m bitmap to view matrix
	 * @param imageRect the bitmap's bounds, which the box never leaves
	 * @param cropRect the box, in bitmap coordinates
	 */
	public void setup(Matrix m, Rect imageRect, RectF cropRect) {
		// Copied, so the box keeps its mapping until setup is called again.
		matrix = new Matrix(m);
		this.imageRect = new RectF(imageRect);
		// Kept by reference: handleMotion changes the caller's RectF in place.
		cropRectF = cropRect;
		invalidate();
	}

	/** Recomputes drawRect from cropRectF and matrix. */
	public void invalidate() {
		RectF r = new RectF(cropRectF);
		matrix.mapRect(r);
		drawRect = new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right),
				Math.round(r.bottom));
	}

	public boolean hasFocus() {
		return focused;
	}

	public void setFocus(boolean focused) {
		this.focused = focused;
	}

	public void setMode(CropMode mode) {
		this.mode = mode;
		view.invalidate();
	}

	/** Darkens the view outside the box and outlines the box. */
	public void draw(Canvas canvas) {
		Rect r = drawRect;
		int w = view.getWidth();
		int h = view.getHeight();
		// Four bands: full width above and below the box, then the sides between top and bottom,
		// so no area is darkened twice.
		canvas.drawRect(0, 0, w, r.top, outsidePaint);
		canvas.drawRect(0, r.bottom, w, h, outsidePaint);
		canvas.drawRect(0, r.top, r.left, r.bottom, outsidePaint);
		canvas.drawRect(r.right, r.top, w, r.bottom, outsidePaint);
		canvas.drawRect(r, outlinePaint);
	}

	/**
	 * Which part of the box a touch at (x, y) in view coordinates grabs: the OR of the edges
	 * within TOUCH_SLOP, else MOVE inside the box, else GROW_NONE.
	 */
	public int getHit(float x, float y) {
		Rect r = drawRect;
		// The ranges are widened by the slop, so a touch near a corner sets two flags.
		boolean inX = x >= r.left - TOUCH_SLOP && x < r.right + TOUCH_SLOP;
		boolean inY = y >= r.top - TOUCH_SLOP && y < r.bottom + TOUCH_SLOP;
		int hit = 0;
		// When the box is narrower than 2 x TOUCH_SLOP (40 px), one touch can set both left and
		// right.
		if (inY && Math.abs(r.left - x) < TOUCH_SLOP) {
			hit |= GROW_LEFT_EDGE;
		}
		if (inY && Math.abs(r.right - x) < TOUCH_SLOP) {
			hit |= GROW_RIGHT_EDGE;
		}
		if (inX && Math.abs(r.top - y) < TOUCH_SLOP) {
			hit |= GROW_TOP_EDGE;
		}
		if (inX && Math.abs(r.bottom - y) < TOUCH_SLOP) {
			hit |= GROW_BOTTOM_EDGE;
		}
		if (hit == 0) {
			// The cast truncates, and Rect.contains excludes the right and bottom edges.
			hit = r.contains((int) x, (int) y) ? MOVE : GROW_NONE;
		}
		return hit;
	}

	/**
	 * Moves the box (edge MOVE) or drags the hit edges by (dx, dy) view pixels. The box stays
	 * inside the image and at least MIN_SIZE view pixels across.
	 */
	public void handleMotion(int edge, float dx, float dy) {
		// Converts view pixels to bitmap pixels. A box 800 bitmap px wide drawn 400 px wide gives
		// a ratio of 2, so a 10 px drag moves 20 px.
		float xRatio = cropRectF.width() / drawRect.width();
		float yRatio = cropRectF.height() / drawRect.height();
		dx *= xRatio;
		dy *= yRatio;
		RectF r = cropRectF;
		RectF img = imageRect;
		if (edge == MOVE) {
			r.offset(dx, dy);
			// After the move, any overshoot past the left or top, then past the right or bottom,
			// is pushed back inside the image.
			r.offset(Math.max(0, img.left - r.left), Math.max(0, img.top - r.top));
			r.offset(Math.min(0, img.right - r.right), Math.min(0, img.bottom - r.bottom));
		} else {
			// The minimum size in bitmap pixels; with a ratio of 2 it is 50.
			float minW = MIN_SIZE * xRatio;
			float minH = MIN_SIZE * yRatio;
			if ((edge & GROW_LEFT_EDGE) != 0) {
				// Each edge stops at the opposite edge minus the minimum size and at the image
				// bound. The image bound wins if the two conflict.
				r.left = Math.max(img.left, Math.min(r.left + dx, r.right - minW));
			}
			if ((edge & GROW_RIGHT_EDGE) != 0) {
				r.right = Math.min(img.right, Math.max(r.right + dx, r.left + minW));
			}
			if ((edge & GROW_TOP_EDGE) != 0) {
				r.top = Math.max(img.top, Math.min(r.top + dy, r.bottom - minH));
			}
			if ((edge & GROW_BOTTOM_EDGE) != 0) {
				r.bottom = Math.min(img.bottom, Math.max(r.bottom + dy, r.top + minH));
			}
		}
		// drawRect must be recomputed before the view redraws, or the old box is drawn.
		invalidate();
		view.invalidate();
	}

	/** The box in bitmap pixels. */
	public Rect getCropRect() {
		// Rounded to whole bitmap pixels for Bitmap.createBitmap.
		return new Rect(Math.round(cropRectF.left), Math.round(cropRectF.top),
				Math.round(cropRectF.right), Math.round(cropRectF.bottom));
	}
}
