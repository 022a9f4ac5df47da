/*
 * ScrollView that answers Pullable from its scroll position and forwards every scroll change to an
 * optional listener after the ScrollView has handled it.
 */
package lib.pulllayout.extra;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import lib.pulllayout.pullable.Pullable;

/**
 * ScrollView for a PullLayout that also reports its scroll position to a listener.
 */
public class PullableScrollView extends ScrollView implements Pullable {

    private ScrollListener scrollListener;

    public PullableScrollView(Context context) {
        super(context);
    }

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public boolean canPullDown() {
        // The top counts as shown when scrolled by 0 or less.
        return getScrollY() <= 0;
    }

    @Override
    public boolean canPullUp() {
        // With no child there is nothing to scroll, so an upward drag may always pull the foot.
        if (getChildCount() == 0) {
            return true;
        }
        // The bottom is shown once scroll plus view height reaches the child's measured height.
        // Example: a child of 2000 in a view of 800 is true from scrollY 1200.
        return getScrollY() + getHeight() >= getChildAt(0).getMeasuredHeight();
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        // Called after super, so the ScrollView has already moved.
        if (scrollListener != null) {
            scrollListener.onScrollChanged(x, y, oldX, oldY);
        }
    }

    /**
     * Told the new and the old scroll position on every scroll.
     */
    public static class ScrollListener {
        public void onScrollChanged(int x, int y, int oldX, int oldY) {
        }
    }
}
