/*
 * Catches IndexOutOfBoundsException thrown while the AndroidX LinearLayoutManager lays out its
 * children, and otherwise behaves exactly as that superclass. The constructors pass straight
 * through to it.
 */
package lib.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager that survives a list changed without a matching notify: the layout pass
 * that RecyclerView would crash on ("Inconsistency detected") is skipped and the next one shows
 * the data.
 */
public class LinearLayoutManager extends androidx.recyclerview.widget.LinearLayoutManager {

    public LinearLayoutManager(Context context) {
        super(context);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public LinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // When the exception is caught, this layout pass ends with whatever children it had placed
        // by then. Nothing is rethrown, so the next layout request runs a full pass again. Any
        // other exception type still propagates.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // the adapter's count changed under the running layout
        }
    }
}
