/*
 * LaBaFlyView posts this with a delay; each run asks that view to place its next item.
 */
package com.bratetix.commonapp.widget.view.laba;

class LaBaFlyRunnable implements Runnable {

    final LaBaFlyView flyView;

    LaBaFlyRunnable(LaBaFlyView view) {
        this.flyView = view;
    }

    @Override
    public void run() {
        flyView.flyNextItem();
    }
}
