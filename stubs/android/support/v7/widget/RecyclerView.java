// Stand-in for android.support.v7.widget.RecyclerView (support library recyclerview-v7).
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out every item of its adapter in one scrolling row or column, following the layout
 * manager's orientation (vertical when none is set).
 */
public class RecyclerView extends FrameLayout {

	Adapter adapter;
	LayoutManager layout;
	FrameLayout scroller;
	LinearLayout items;
	final List<OnItemTouchListener> touchListeners = new ArrayList<OnItemTouchListener>();

	public RecyclerView(Context context) {
		super(context);
	}

	public RecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		adapter.recyclerView = this;
		rebuild();
	}

	public void setLayoutManager(LayoutManager layout) {
		this.layout = layout;
		rebuild();
	}

	/**
	 * Ignored in this stub, unlike the library, which runs item change animations through the
	 * animator.
	 */
	public void setItemAnimator(ItemAnimator animator) {
	}

	public void setHasFixedSize(boolean hasFixedSize) {
	}

	public void addOnItemTouchListener(OnItemTouchListener listener) {
		touchListeners.add(listener);
	}

	/** The item view under (x, y), given in this view's coordinates, or null. */
	public View findChildViewUnder(float x, float y) {
		if (items == null)
			return null;
		float lx = x - scroller.getLeft() + scroller.getScrollX() - items.getLeft();
		float ly = y - scroller.getTop() + scroller.getScrollY() - items.getTop();
		for (int i = items.getChildCount() - 1; i >= 0; i--) {
			View child = items.getChildAt(i);
			if (lx >= child.getLeft() && lx < child.getRight()
					&& ly >= child.getTop() && ly < child.getBottom())
				return child;
		}
		return null;
	}

	/** The adapter position of an item view, or -1 when it is not one of this view's items. */
	public int getChildAdapterPosition(View child) {
		return items == null ? -1 : items.indexOfChild(child);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		boolean intercepted = false;
		for (OnItemTouchListener listener : touchListeners)
			intercepted |= listener.onInterceptTouchEvent(this, e);
		return intercepted || super.onInterceptTouchEvent(e);
	}

	@SuppressWarnings("unchecked")
	void rebuild() {
		boolean vertical = layout == null || layout.orientation == LinearLayoutManager.VERTICAL;
		if (scroller == null || (scroller instanceof ScrollView) != vertical) {
			removeAllViews();
			items = new LinearLayout(getContext());
			items.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
			scroller = vertical ? new ScrollView(getContext()) : new HorizontalScrollView(getContext());
			scroller.addView(items, vertical
					? new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
					: new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		items.removeAllViews();
		if (adapter == null)
			return;
		// Creates and binds a view for every item at once, with no recycling, unlike the library,
		// which binds only the items in view.
		for (int position = 0; position < adapter.getItemCount(); position++) {
			ViewHolder holder = adapter.onCreateViewHolder(items, adapter.getItemViewType(position));
			adapter.onBindViewHolder(holder, position);
			ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
			items.addView(holder.itemView, params != null ? params
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
	}

	public abstract static class Adapter<VH extends ViewHolder> {
		RecyclerView recyclerView;

		public abstract int getItemCount();

		public int getItemViewType(int position) {
			return 0;
		}

		public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

		public abstract void onBindViewHolder(VH holder, int position);

		public final void notifyDataSetChanged() {
			if (recyclerView != null)
				recyclerView.rebuild();
		}
	}

	public abstract static class ViewHolder {
		public final View itemView;

		public ViewHolder(View itemView) {
			this.itemView = itemView;
		}
	}

	public interface OnItemTouchListener {
		boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

		void onTouchEvent(RecyclerView rv, MotionEvent e);

		void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
	}

	/** Holds the orientation the items are laid out in. */
	public abstract static class LayoutManager {
		int orientation = LinearLayoutManager.VERTICAL;
	}

	public static class ItemAnimator {
	}
}
