/*
 * Runnable holding an avatar path captured at construction. When run, it sets that path as the
 * cover of the activity's lianMaiPkView.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

/**
 * Shows the cover that goes with a link's picture.
 */
class NotifyCoverTask implements Runnable {
    final FullScreenPullActivity activity;
    final String avatarPath;

    NotifyCoverTask(FullScreenPullActivity activity, String avatarPath) {
        this.activity = activity;
        this.avatarPath = avatarPath;
    }

    @Override
    public void run() {
        activity.lianMaiPkView.setCover(avatarPath);
    }
}
