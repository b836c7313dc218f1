/*
 * Lets a RecyclerView report taps without a listener on each item. Every touch passes through
 * onInterceptTouchEvent, where a GestureDetector recognises a single tap. The child view under the
 * touch point is then reported with its adapter position.
 */
package com.midevex.naturedualphotoframes;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports a tap on an item of a RecyclerView with the item's view and adapter position. It never
 * intercepts, so the list still scrolls.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

	public interface RecyclerClickListener {
		void onClick(View view, int position);
	}

	GestureDetector gestureDetector;
	RecyclerClickListener listener;

	public RecyclerTouchListener(Context context, RecyclerView recyclerView, RecyclerClickListener listener) {
		this.listener = listener;
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// Returning true makes gestureDetector.onTouchEvent return true for the lifting
				// event of a tap, and that is when the click is reported.
				return true;
			}
		});
	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
		View child = rv.findChildViewUnder(e.getX(), e.getY());
		if (gestureDetector.onTouchEvent(e) && child != null) {
			listener.onClick(child, rv.getChildAdapterPosition(child));
		}
		// Returning false leaves every event to the list, so scrolling and flinging work as
		// before.
		return false;
	}

	@Override
	public void onTouchEvent(RecyclerView rv, MotionEvent e) {
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
	}
}
