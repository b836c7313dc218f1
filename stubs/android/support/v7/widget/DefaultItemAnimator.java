// Stand-in for android.support.v7.widget.DefaultItemAnimator (support library recyclerview-v7).
package android.support.v7.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
