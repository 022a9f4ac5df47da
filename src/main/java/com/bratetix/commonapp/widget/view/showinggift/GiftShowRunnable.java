/*
 * Wraps one gift as a task that first runs giftRL's initview and then adds the captured gift to
 * the layout.
 */
package com.bratetix.commonapp.widget.view.showinggift;

import com.bratetix.live.entity.SGGInfo;

class GiftShowRunnable implements Runnable {
    final ShowingGiftRL giftRL;
    final SGGInfo info;

    GiftShowRunnable(ShowingGiftRL giftRL, SGGInfo info) {
        this.giftRL = giftRL;
        this.info = info;
    }

    @Override
    public void run() {
        giftRL.initview();
        giftRL.addGift(info);
    }
}
