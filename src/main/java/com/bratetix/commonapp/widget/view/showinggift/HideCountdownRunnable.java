/*
 * Waits in the background, polling every 250 ms, until no gift has reached the view for over 3
 * seconds. It then clears the pending-hide flag and posts a hide request tagged with the view's
 * id.
 */
package com.bratetix.commonapp.widget.view.showinggift;

import org.greenrobot.eventbus.EventBus;

class HideCountdownRunnable implements Runnable {
    final ShowingGiftView view;

    HideCountdownRunnable(ShowingGiftView view) {
        this.view = view;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        while (!view.isIdleTimeout()) {
            try {
                Thread.sleep(250);
            } catch (InterruptedException ignored) {
            }
        }
        view.hideScheduled = false;
        view.hideGiftData.viewId = view.getId();
        EventBus.getDefault().post(view.hideGiftData);
    }
}
