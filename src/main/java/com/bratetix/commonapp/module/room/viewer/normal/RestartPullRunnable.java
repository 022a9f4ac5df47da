/*
 * Runnable that first releases the activity's camera views and then prepares the player again. The
 * order matters: the pull starts only after the camera views are gone.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

/**
 * Pulls the room again after the channel was left.
 */
class RestartPullRunnable implements Runnable {
    final FullScreenPullActivity activity;

    RestartPullRunnable(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.releaseCameraViews();
        activity.preparePlayer();
    }
}
