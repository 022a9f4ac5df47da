/*
 * A Runnable meant to be posted with a delay; when it runs it only calls removeAdvView on its
 * activity.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

/**
 * Takes the follow tip off the room when its time is up.
 */
class AdvTimeoutTask implements Runnable {
    final FullScreenPullActivity activity;

    AdvTimeoutTask(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.removeAdvView();
    }
}
