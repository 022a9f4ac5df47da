package com.bratetix.commonapp.module.room.extra.webgame;

import android.view.View;

class HideWebRunnable implements Runnable {

    final ChouJiangGameWebRL activity;

    HideWebRunnable(ChouJiangGameWebRL layout) {
        this.activity = layout;
    }

    /**
     * Loads a blank page before hiding so the game stops running while invisible.
     */
    @Override
    public void run() {
        if (this.activity.webView == null) {
            this.activity.setVisibility(View.INVISIBLE);
        } else {
            this.activity.webView.loadBlankPage();
            this.activity.setVisibility(View.INVISIBLE);
        }
    }
}
