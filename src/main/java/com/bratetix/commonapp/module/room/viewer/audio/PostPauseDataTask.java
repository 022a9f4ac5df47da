/*
 * Runnable that builds pause data with activity.createPauseData when it runs and posts the result
 * on the default EventBus.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import org.greenrobot.eventbus.EventBus;

class PostPauseDataTask implements Runnable {

    final AudioPullActivity activity;

    PostPauseDataTask(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(activity.createPauseData());
    }
}
