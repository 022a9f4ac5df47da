/*
 * Linear layout manager whose smooth scroll moves the target item to the centre of the list, not
 * just into view. It scrolls at a fixed speed of 100 ms per inch of travel. Only
 * smoothScrollToPosition is changed, so plain layout and instant scrolling behave as in the parent
 * class.
 */
package com.bratetix.commonapp.widget.view.dynamic.other;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import lib.recyclerview.LinearLayoutManager;

public class CenterLayoutManager extends LinearLayoutManager {

    public CenterLayoutManager(Context context) {
        super(context);
    }

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is built on each call because a smooth scroller carries its own target
        // and is used for one run.
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }


    private static class CenterSmoothScroller extends LinearSmoothScroller {

        public CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Returns how far to move so the item's centre meets the box centre, and ignores
            // snapPreference. Example: for box 0..1000 and item 100..300, the result is 500 - 200
            // = 300.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {

            // The result is milliseconds per pixel. At 480 dpi it is about 0.21 ms, so 480 px (one
            // inch) takes 100 ms. The library default is 25 ms per inch, so this scroll is four
            // times slower.
            return 100f / displayMetrics.densityDpi;
        }
    }
}
