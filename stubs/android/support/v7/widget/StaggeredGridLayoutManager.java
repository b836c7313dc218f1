// Stand-in for android.support.v7.widget.StaggeredGridLayoutManager (support library recyclerview-v7): one row or column.
package android.support.v7.widget;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	public StaggeredGridLayoutManager(int spanCount, int orientation) {
		// spanCount is ignored; the library lays out that many spans.
		this.orientation = orientation;
	}
}
