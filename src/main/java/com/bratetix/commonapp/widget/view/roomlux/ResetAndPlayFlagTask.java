/*
 * Runnable that resets the view's displays first and then calls playWithFlag with the stored key
 * and flag, so playback starts from cleared views.
 */
package com.bratetix.commonapp.widget.view.roomlux;

class ResetAndPlayFlagTask implements Runnable {
    final LuxGiftView view;
    final String key;
    final boolean flag;

    ResetAndPlayFlagTask(LuxGiftView view, String key, boolean flag) {
        this.view = view;
        this.key = key;
        this.flag = flag;
    }

    @Override
    public void run() {
        this.view.resetViews();
        this.view.playWithFlag(this.key, this.flag);
    }
}
