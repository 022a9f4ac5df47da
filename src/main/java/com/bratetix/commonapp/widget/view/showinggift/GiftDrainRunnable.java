package com.bratetix.commonapp.widget.view.showinggift;

import com.bratetix.live.entity.SGGInfo;

class GiftDrainRunnable implements Runnable {
    final ShowingGiftRL giftRL;

    GiftDrainRunnable(ShowingGiftRL giftRL) {
        this.giftRL = giftRL;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        // Handles the pending gifts in order and stops early when paused. The head is removed only
        // after downLoadLux and checkAndStartAni have run, so a gift paused part-way stays queued.
        while (giftRL.newliwuQueue.size() > 0 && !giftRL.paused) {
            SGGInfo info = giftRL.newliwuQueue.get(0);
            giftRL.downLoadLux(info);
            giftRL.checkAndStartAni(info);
            giftRL.newliwuQueue.remove(0);
        }
    }
}
