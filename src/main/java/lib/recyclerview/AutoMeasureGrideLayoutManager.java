/*
 * Grid layout manager that lets RecyclerView measure it by laying out its rows, so a wrap_content
 * height covers every row. It refuses vertical scrolling, so a scrolling parent takes the drags.
 */
package lib.recyclerview;

import android.content.Context;

/**
 * Grid that is as tall as all its rows and does not scroll itself, for a grid placed inside a
 * scrolling page.
 */
public class AutoMeasureGrideLayoutManager extends GridLayoutManager {

    public AutoMeasureGrideLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public AutoMeasureGrideLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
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
