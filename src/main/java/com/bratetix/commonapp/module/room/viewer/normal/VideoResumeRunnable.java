/*
 * Runnable that posts the activity's video pause data to the default EventBus. It fetches that
 * data when it runs, not when the task was created.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import org.greenrobot.eventbus.EventBus;

/**
 * Reports the anchor's video as on again, a moment after it was resumed.
 */
class VideoResumeRunnable implements Runnable {
    final FullScreenPullActivity activity;

    VideoResumeRunnable(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(activity.getVideoPauseData());
    }
}
