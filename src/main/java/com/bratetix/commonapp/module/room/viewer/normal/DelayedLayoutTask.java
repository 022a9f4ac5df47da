/*
 * A Runnable posted to run later. It only calls adjustBottomLayout, so the delay before posting is
 * what lets the link view's size be known by then.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

/**
 * Lays the room out again once the link view has its size.
 */
class DelayedLayoutTask implements Runnable {
    final FullScreenPullActivity activity;

    DelayedLayoutTask(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adjustBottomLayout();
    }
}
