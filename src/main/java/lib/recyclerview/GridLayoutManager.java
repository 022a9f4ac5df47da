/*
 * Subclass of the androidx grid layout manager with the same constructors. Its layout pass catches
 * IndexOutOfBoundsException, which a list changed without the matching notify can raise.
 */
package lib.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * GridLayoutManager that survives a list changed without a matching notify, as
 * {@link LinearLayoutManager} does.
 */
public class GridLayoutManager extends androidx.recyclerview.widget.GridLayoutManager {

    public GridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // The exception does not leave this method, so the pass ends where it stopped.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // the adapter's count changed under the running layout
        }
    }
}
