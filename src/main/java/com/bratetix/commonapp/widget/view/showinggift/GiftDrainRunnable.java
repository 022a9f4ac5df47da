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
        // after downloadLuxGift and prepareFlash have run, so a gift paused part-way stays queued.
        while (giftRL.pendingGifts.size() > 0 && !giftRL.paused) {
            SGGInfo info = giftRL.pendingGifts.get(0);
            giftRL.downloadLuxGift(info);
            giftRL.prepareFlash(info);
            giftRL.pendingGifts.remove(0);
        }
    }
}
