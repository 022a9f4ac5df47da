/*
 * Banner view that holds a ViewPager and a row of dot images, and can turn pages on a timer.
 * turnTask reposts itself every turningInterval while turning is true; stopTurning clears the flag
 * and removes the queued task. dispatchTouchEvent pauses turning on finger down and restarts it on
 * lift, but only if turning was on at the time of the touch. The dots follow the pager through an
 * internal page listener. They are rebuilt by setPageIndicator, which setAdapter and
 * setIndicatorSpacing call again once drawables have been given.
 */
package lib.viewpager.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * Banner: a ViewPager with a row of page dots that can turn its pages by itself.
 * <p>
 * startTurning moves to the next page every interval; at the last page it goes back to the first
 * when looping is on and stops otherwise. A touch holds the turning until the finger is lifted.
 *
 * @param <T> item type of the pages
 */
public class ConvenientBanner<T> extends RelativeLayout {

    /**
     * Where the dots sit: one vertical and one horizontal choice are given together.
     */
    public enum PageIndicatorAlign {
        /**
         * BOTTOM is the vertical choice and CENTER_HORIZONTAL the horizontal one;
         * setPageIndicatorAlign maps any other value to the other placement.
         */
        BOTTOM, CENTER_HORIZONTAL
    }

    public enum PageIndicatorOrientation {
        HORIZONTAL
    }

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private final ArrayList<ImageView> dots = new ArrayList<>();
    /**
     * Index 0 is the unselected dot and index 1 the selected one; null until setPageIndicator is
     * called.
     */
    private int[] dotDrawables;
    private int dotSpacing;
    private boolean canLoop = true;
    private boolean turning;
    /**
     * Set only when a touch paused running turning, so lifting the finger restarts turning only in
     * that case.
     */
    private boolean heldByTouch;
    private long turningInterval;
    private ViewPager.OnPageChangeListener pageChangeListener;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (!turning) {
                return;
            }
            PagerAdapter adapter = viewPager.getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            // With zero or one page nothing moves, but the task still reposts itself, so pages
            // added later start turning.
            if (count > 1) {
                int next = viewPager.getCurrentItem() + 1;
                // Count 3 at page 2 gives next 3, which wraps to 0 when looping is on; with
                // looping off, turning stops for good until startTurning is called again.
                if (next >= count) {
                    if (!canLoop) {
                        turning = false;
                        return;
                    }
                    next = 0;
                }
                // The jump back to page 0 has no animation; the forward steps are animated.
                viewPager.setCurrentItem(next, next != 0);
            }
            // Queues the next turn.
            postDelayed(this, turningInterval);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // Gives the inner pager an id; fragment-based pager adapters need their container to have
        // one.
        viewPager.setId(generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        // The dot row gets an 8 dp margin on every side from the banner's bottom center.
        int margin = dp(8);
        lp.setMargins(margin, margin, margin, margin);
        addView(indicatorLayout, lp);
        dotSpacing = dp(4);
        // This listener stays for the banner's life; setOnPageChangeListener adds and removes only
        // the caller's listener.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: at density 2.625, dp(4) is 10.5 + 0.5, which gives 11.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        // Dots are rebuilt for the new page count only if drawables were given earlier.
        if (dotDrawables != null) {
            setPageIndicator(dotDrawables, adapter == null ? 0 : adapter.getCount());
        }
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    /**
     * One listener told of page changes; a new one replaces the last.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = listener;
        if (listener != null) {
            viewPager.addOnPageChangeListener(listener);
        }
    }

    public void setPageTransformer(ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(true, transformer);
    }

    /**
     * Whether turning goes from the last page back to the first.
     */
    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * count dots drawn with drawables {unselected, selected}.
     */
    public void setPageIndicator(int[] drawables, int count) {
        // Kept so that setAdapter and setIndicatorSpacing can rebuild the dots later.
        dotDrawables = drawables;
        indicatorLayout.removeAllViews();
        dots.clear();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (indicatorLayout.getOrientation() == LinearLayout.HORIZONTAL) {
                // dotSpacing is added on both sides of each dot, so two neighbouring dots are
                // twice the spacing apart.
                lp.setMargins(dotSpacing, 0, dotSpacing, 0);
            } else {
                lp.setMargins(0, dotSpacing, 0, dotSpacing);
            }
            indicatorLayout.addView(dot, lp);
            dots.add(dot);
        }
        // Marks the page that is current now, because no page change event follows a rebuild.
        selectDot(viewPager.getCurrentItem());
    }

    private void selectDot(int position) {
        // Fewer than two drawables means dots are created without images.
        if (dotDrawables == null || dotDrawables.length < 2) {
            return;
        }
        for (int i = 0; i < dots.size(); i++) {
            // A position with no matching dot leaves every dot unselected.
            dots.get(i).setImageResource(i == position ? dotDrawables[1] : dotDrawables[0]);
        }
    }

    /**
     * Space in dp on each side of every dot.
     */
    public void setIndicatorSpacing(int spacingDp) {
        dotSpacing = dp(spacingDp);
        if (dotDrawables != null) {
            // Rebuilds the same number of dots with the new spacing.
            setPageIndicator(dotDrawables, dots.size());
        }
    }

    public void setPageIndicatorBackground(int resId) {
        indicatorLayout.setBackgroundResource(resId);
    }

    public void setPageIndicatorOrientation(PageIndicatorOrientation orientation) {
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setPageIndicatorAlign(PageIndicatorAlign vertical, PageIndicatorAlign horizontal) {
        LayoutParams lp = (LayoutParams) indicatorLayout.getLayoutParams();
        lp.addRule(vertical == PageIndicatorAlign.BOTTOM ? ALIGN_PARENT_BOTTOM : CENTER_VERTICAL);
        lp.addRule(horizontal == PageIndicatorAlign.CENTER_HORIZONTAL ? CENTER_HORIZONTAL : ALIGN_PARENT_LEFT);
        // Setting the params again makes the new rules take effect in layout.
        indicatorLayout.setLayoutParams(lp);
    }

    /**
     * Turns to the next page every interval milliseconds.
     */
    public void startTurning(long interval) {
        // Removes any queued task first, so only one turnTask is ever queued.
        stopTurning();
        turningInterval = interval;
        turning = true;
        // The first turn comes after a full interval, not at once.
        postDelayed(turnTask, interval);
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && turning) {
            heldByTouch = true;
            // Stops the timer while the finger is down so a turn does not fight the drag.
            stopTurning();
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && heldByTouch) {
            heldByTouch = false;
            // Restarts with the interval last set, so the next turn comes a full interval after
            // the lift.
            startTurning(turningInterval);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the queued task is removed; turning stays true so reattaching resumes it.
        removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning) {
            removeCallbacks(turnTask);
            // Turning continues after a full interval from reattaching.
            postDelayed(turnTask, turningInterval);
        }
    }
}
