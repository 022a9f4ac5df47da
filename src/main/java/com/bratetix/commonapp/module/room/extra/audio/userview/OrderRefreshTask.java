/*
 * Runnable wrapper that calls refresh on its OrderUserView when run, so a refresh can be
 * scheduled.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

class OrderRefreshTask implements Runnable {
    final OrderUserView owner;

    OrderRefreshTask(final OrderUserView owner) {
        this.owner = owner;
    }


    @Override
    public void run() {
        owner.refresh();
    }
}
