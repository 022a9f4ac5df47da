/*
 * Advances the view's gift queue: it drops the head entry and plays the new head, or clears
 * isPlaying when the queue is empty or null, ends up empty, or any step throws.
 */
package com.bratetix.commonapp.widget.view.roomlux;

class NextGiftTask implements Runnable {
    final LuxGiftView view;

    NextGiftTask(LuxGiftView view) {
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
            // The head is treated as the gift that just finished; with two queued, one is left and
            // plays next.
            this.view.giftQueue.remove(0);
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
