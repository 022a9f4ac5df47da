/*
 * Applies the same guard as the linear manager in this package to the AndroidX staggered grid: an
 * IndexOutOfBoundsException inside onLayoutChildren is swallowed and that pass is skipped.
 */
package lib.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * StaggeredGridLayoutManager that survives a list changed without a matching notify, as
 * {@link LinearLayoutManager} does.
 */
public class StaggeredGridLayoutManager extends androidx.recyclerview.widget.StaggeredGridLayoutManager {

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only IndexOutOfBoundsException is caught; anything else that layout throws still reaches
        // the caller.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // the adapter's count changed under the running layout
        }
    }
}
