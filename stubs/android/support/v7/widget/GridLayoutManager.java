// Stand-in for android.support.v7.widget.GridLayoutManager (support library recyclerview-v7): one vertical column.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
	public GridLayoutManager(Context context, int spanCount) {
		// spanCount is ignored; the library lays out that many columns.
		super(context, VERTICAL, false);
	}
}
