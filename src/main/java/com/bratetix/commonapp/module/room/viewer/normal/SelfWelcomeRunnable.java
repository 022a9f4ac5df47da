/*
 * Runnable that calls the activity's showAdvView when run. Its delay is set by whoever posts it.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

/**
 * Some seconds after entering: offers to follow the anchor.
 */
class SelfWelcomeRunnable implements Runnable {
    final FullScreenPullActivity activity;

    SelfWelcomeRunnable(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showAdvView();
    }
}
