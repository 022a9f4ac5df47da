/*
 * Hides the marquee text view when its scroll ends.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import android.view.View;

import lib.textview.AlwaysMarqueeTextView;

/**
 * The gift marquee hides again when its text has run through.
 */
class GiftMarqueeAnimListener extends AlwaysMarqueeTextView.MarqueeAnimListener {
    final FullScreenPullActivity activity;

    GiftMarqueeAnimListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMarqueeEnd() {
        // INVISIBLE keeps the view's layout space, so showing it again does not shift the views
        // around it.
        activity.marqueeTextView.setVisibility(View.INVISIBLE);
    }
}
