/*
 * ViewPager that pages vertically: each touch event's coordinates are remapped so that a vertical
 * swipe looks like a horizontal one to the base ViewPager. The page transformer set in the
 * constructor is applied to every page. With setCanScroll(false) all touches are left to child
 * views, and pages change only through setCurrentItem.
 */
package lib.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import lib.viewpager.transformer.VerticalTransformer;

/**
 * ViewPager whose pages are stacked vertically and turned by swiping up and down. Swiping can be
 * switched off, leaving paging to setCurrentItem.
 */
public class VerticalViewPager extends ViewPager {

    /**
     * When false, neither interception nor touch handling runs, so swipes never turn pages.
     */
    private boolean canScroll = true;

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Installed once here; a later setPageTransformer call replaces it.
        setPageTransformer(true, new VerticalTransformer());
        // Turns off the edge glow at the first and last page.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /**
     * The touch is turned a quarter so that the vertical swipe drives the pager's horizontal
     * paging.
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Before layout the size is 0; the event passes through unchanged rather than dividing by
        // zero.
        if (width <= 0 || height <= 0) {
            return ev;
        }
        // Each axis is scaled onto the other. On a 1080 by 1920 view, a touch at (108, 1440)
        // becomes x = 1440 / 1920 * 1080 = 810 and y = 108 / 1080 * 1920 = 192.
        float newX = ev.getY() / height * width;
        float newY = ev.getX() / width * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canScroll) {
            return false;
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swapping a second time restores the original coordinates, so children that go on to
        // receive this same event see their real touch position.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canScroll) {
            return false;
        }
        return super.onTouchEvent(swapXY(ev));
    }
}
