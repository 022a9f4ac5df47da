/*
 * Posted task that smooth-scrolls a ScrollRecView's list toward its last entry, reading the view's
 * package-private fields.
 */
package com.bratetix.commonapp.module.hot.recommendview;

class ScrollToEndRunnable implements Runnable{

    final ScrollRecView recView;

    ScrollToEndRunnable(ScrollRecView recView) {
        this.recView = recView;
    }

    @Override
    public void run() {
        recView.recyclerView.smoothScrollToPosition(recView.liveItems.size()-1,4500.0f);
    }
}
