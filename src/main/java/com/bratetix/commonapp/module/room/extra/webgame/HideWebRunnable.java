package com.bratetix.commonapp.module.room.extra.webgame;

import android.view.View;

class HideWebRunnable implements Runnable {

    final ChouJiangGameWebRL layout;

    HideWebRunnable(ChouJiangGameWebRL layout) {
        this.layout = layout;
    }

    /**
     * Loads a blank page before hiding so the game stops running while invisible.
     */
    @Override
    public void run() {
        if (this.layout.webView == null) {
            this.layout.setVisibility(View.INVISIBLE);
        } else {
            this.layout.webView.loadBlankPage();
            this.layout.setVisibility(View.INVISIBLE);
        }
    }
}
