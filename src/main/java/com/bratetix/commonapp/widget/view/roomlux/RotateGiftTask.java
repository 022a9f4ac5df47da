/*
 * Cycles the view's gift queue: it moves the head gift to the tail and plays the new head, and
 * clears isPlaying when the queue is null or empty or any step throws.
 */
package com.bratetix.commonapp.widget.view.roomlux;

class RotateGiftTask implements Runnable {
    final LuxGiftView view;

    RotateGiftTask(LuxGiftView view) {
        this.view = view;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(10);
        try {
            if (this.view.giftQueue == null || this.view.giftQueue.size() <= 0) {
                this.view.isPlaying = false;
                return;
            }
            // With queue A, B, C the queue becomes B, C, A and B plays; with a single gift, that
            // gift is removed, added back and played again.
            LuxGift old = (LuxGift) this.view.giftQueue.get(0);
            this.view.giftQueue.remove(0);
            this.view.giftQueue.add(old);
            if (this.view.giftQueue.size() >= 1) {
                LuxGift gift = (LuxGift) this.view.giftQueue.get(0);
                this.view.playGift(gift);
                return;
            }
            this.view.isPlaying = false;
        } catch (Exception e) {
            this.view.isPlaying = false;
        }
    }
}
