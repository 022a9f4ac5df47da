package com.bratetix.commonapp.module.room.extra.webgame;

class HideWebRunnable implements Runnable {

    final ChouJiangGameWebRL activity;

    HideWebRunnable(ChouJiangGameWebRL layout) {
        this.activity = layout;
    }

    /**
     * Loads a blank page before hiding so the game stops running while invisible; 4 is
     * View.INVISIBLE.
     */
    @Override
    public void run() {
        if (this.activity.webView == null) {
            this.activity.setVisibility(4);
        } else {
            this.activity.webView.loadBlankPage();
            this.activity.setVisibility(4);
        }
    }
}
