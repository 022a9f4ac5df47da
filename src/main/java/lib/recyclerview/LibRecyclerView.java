/*
 * RecyclerView whose position queries use the call that fits its layout manager. Linear managers,
 * grids included, answer directly; staggered grids give one position per span, reduced by min or
 * max; any other manager falls back to its child views. It also adds a smooth scroll at a chosen
 * speed, a jump with an offset, and a jump to the newest row.
 */
package lib.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * RecyclerView that answers which rows are on screen whatever its layout manager, and scrolls to
 * a row at a chosen speed.
 */
public class LibRecyclerView extends RecyclerView {

    public LibRecyclerView(Context context) {
        super(context);
    }

    public LibRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LibRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getFirstVisiblePosition() {
        LayoutManager lm = getLayoutManager();
        // The androidx grid extends the linear manager, so grids, this package's own included,
        // take this branch.
        if (lm instanceof androidx.recyclerview.widget.LinearLayoutManager) {
            return ((androidx.recyclerview.widget.LinearLayoutManager) lm).findFirstVisibleItemPosition();
        }
        if (lm instanceof StaggeredGridLayoutManager) {
            return min(((StaggeredGridLayoutManager) lm).findFirstVisibleItemPositions(null));
        }
        // For other managers this is the adapter position of the first child view, or NO_POSITION
        // when there are no children.
        return getChildCount() > 0 ? getChildAdapterPosition(getChildAt(0)) : NO_POSITION;
    }

    public int getLastVisiblePosition() {
        LayoutManager lm = getLayoutManager();
        if (lm instanceof androidx.recyclerview.widget.LinearLayoutManager) {
            return ((androidx.recyclerview.widget.LinearLayoutManager) lm).findLastVisibleItemPosition();
        }
        if (lm instanceof StaggeredGridLayoutManager) {
            return max(((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null));
        }
        return getChildCount() > 0 ? getChildAdapterPosition(getChildAt(getChildCount() - 1)) : NO_POSITION;
    }

    public int getFirstCompleteVisiblePosition() {
        LayoutManager lm = getLayoutManager();
        if (lm instanceof androidx.recyclerview.widget.LinearLayoutManager) {
            return ((androidx.recyclerview.widget.LinearLayoutManager) lm).findFirstCompletelyVisibleItemPosition();
        }
        if (lm instanceof StaggeredGridLayoutManager) {
            return min(((StaggeredGridLayoutManager) lm).findFirstCompletelyVisibleItemPositions(null));
        }
        // Other managers have no complete-visibility query, so partly visible rows count.
        return getFirstVisiblePosition();
    }

    public int getLastCompleteVisiblePosition() {
        LayoutManager lm = getLayoutManager();
        if (lm instanceof androidx.recyclerview.widget.LinearLayoutManager) {
            return ((androidx.recyclerview.widget.LinearLayoutManager) lm).findLastCompletelyVisibleItemPosition();
        }
        if (lm instanceof StaggeredGridLayoutManager) {
            return max(((StaggeredGridLayoutManager) lm).findLastCompletelyVisibleItemPositions(null));
        }
        return getLastVisiblePosition();
    }

    /**
     * Lowest real position over the spans; empty spans report NO_POSITION and are skipped.
     * Example: [5, -1, 3] gives 3, and all -1 gives -1.
     */
    private static int min(int[] positions) {
        int m = NO_POSITION;
        for (int p : positions) {
            if (p != NO_POSITION && (m == NO_POSITION || p < m)) {
                m = p;
            }
        }
        return m;
    }

    /**
     * NO_POSITION is -1, below every real position, so a plain maximum works. Example: [7, -1, 9]
     * gives 9.
     */
    private static int max(int[] positions) {
        int m = NO_POSITION;
        for (int p : positions) {
            if (p > m) {
                m = p;
            }
        }
        return m;
    }

    /**
     * Scrolls smoothly to position at millisPerInch (the system's own speed is 25; larger is
     * slower).
     */
    public void smoothScrollToPosition(int position, final float millisPerInch) {
        LayoutManager lm = getLayoutManager();
        // With no manager or a negative position, nothing scrolls.
        if (lm == null || position < 0) {
            return;
        }
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel. Example: 100 at 480 dpi is about 0.21 ms per pixel, so
                // 1000 pixels take about 208 ms.
                return millisPerInch / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        lm.startSmoothScroll(scroller);
    }

    /**
     * Puts position at offset pixels from the start edge, without animation.
     */
    public void scrollToPositionWithOffset(int position, int offset) {
        LayoutManager lm = getLayoutManager();
        if (lm instanceof androidx.recyclerview.widget.LinearLayoutManager) {
            ((androidx.recyclerview.widget.LinearLayoutManager) lm).scrollToPositionWithOffset(position, offset);
        } else if (lm instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) lm).scrollToPositionWithOffset(position, offset);
        } else {
            // Other managers ignore the offset and only bring the row into view.
            scrollToPosition(position);
        }
    }

    /**
     * The list was just made visible: it jumps to its newest row, the last one (the first in a
     * reversed layout).
     */
    public void onShown() {
        Adapter adapter = getAdapter();
        // An empty list has nothing to jump to.
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        LayoutManager lm = getLayoutManager();
        // Only linear managers, grids included, are checked for a reversed layout; every other
        // manager goes to the last row.
        boolean reverse = lm instanceof androidx.recyclerview.widget.LinearLayoutManager
                && ((androidx.recyclerview.widget.LinearLayoutManager) lm).getReverseLayout();
        scrollToPosition(reverse ? 0 : adapter.getItemCount() - 1);
    }
}
