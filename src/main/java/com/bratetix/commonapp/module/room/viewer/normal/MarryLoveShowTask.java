/*
 * Runnable that calls the activity's adjustBottomLayout when run. It holds no state but the
 * activity, so whoever posts it decides when that happens.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

/**
 * Lays the room out again once the marry view has its size.
 */
class MarryLoveShowTask implements Runnable {
    final FullScreenPullActivity activity;

    MarryLoveShowTask(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adjustBottomLayout();
    }
}
