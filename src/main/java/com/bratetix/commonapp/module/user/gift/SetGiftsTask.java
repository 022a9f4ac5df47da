/*
 * Deferred retry of InfoGiftListView.setData that passes the saved list and the view's width at
 * run time.
 */
package com.bratetix.commonapp.module.user.gift;

import java.util.ArrayList;

class SetGiftsTask implements Runnable {
    final InfoGiftListView owner;
    final ArrayList gifts;

    SetGiftsTask(InfoGiftListView receiver, ArrayList gifts) {
        this.owner = receiver;
        this.gifts = gifts;
    }

    @Override
    public void run() {
        this.owner.setData(this.gifts, this.owner.getWidth());
    }
}
