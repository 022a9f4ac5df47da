/*
 * Runnable that clears the view's current displays with resetViews and only then calls load with
 * its key.
 */
package com.bratetix.commonapp.widget.view.roomlux;

class ResetAndLoadTask implements Runnable {
    final LuxGiftView view;
    final String key;

    ResetAndLoadTask(LuxGiftView view, String key) {
        this.view = view;
        this.key = key;
    }

    @Override
    public void run() {
        this.view.resetViews();
        this.view.load(this.key);
    }
}
