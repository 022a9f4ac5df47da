/*
 * Linear layout manager that lets RecyclerView measure it by laying out its rows, so a
 * wrap_content height covers every row. It refuses vertical scrolling, so a scrolling parent takes
 * the drags.
 */
package lib.recyclerview;

import android.content.Context;

/**
 * Linear list that is as tall as all its rows and does not scroll itself, for a list placed
 * inside a scrolling page: the page scrolls, the list shows every row.
 */
public class AutoMeasureLinearLayoutManager extends LinearLayoutManager {

    public AutoMeasureLinearLayoutManager(Context context) {
        super(context);
    }

    public AutoMeasureLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
