/*
 * Runnable that calls resetViews and then play with the stored key and value, so the new animation
 * starts from cleared views.
 */
package com.bratetix.commonapp.widget.view.roomlux;

class ResetAndPlayTask implements Runnable {
    final LuxGiftView view;
    final String key;
    final String value;

    ResetAndPlayTask(LuxGiftView view, String key, String value) {
        this.view = view;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        this.view.resetViews();
        this.view.play(this.key, this.value);
    }
}
