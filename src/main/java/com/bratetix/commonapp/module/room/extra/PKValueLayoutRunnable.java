package com.bratetix.commonapp.module.room.extra;

import android.view.ViewGroup;

/**
 * Posted so the width is read after layout; before that getWidth returns 0 and the height would be
 * 0.
 */
class PKValueLayoutRunnable implements Runnable {
    final PKValueView view;

    PKValueLayoutRunnable(PKValueView view) {
        this.view = view;
    }

    // keeps the view's height in proportion to its measured width
    @Override
    public void run() {
        ViewGroup.LayoutParams params = view.ratioView.getLayoutParams();
        // Example: width 600 and aspectRatio 2.0 give height 300. An aspectRatio of 0 would make
        // the float division infinite and the cast give Integer.MAX_VALUE.
        params.height = (int) (view.ratioView.getWidth() / view.aspectRatio);
        view.ratioView.setLayoutParams(params);
    }
}
