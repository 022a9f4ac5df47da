/*
 * Runnable that builds leave data with activity.createLeaveData when it runs and posts the result
 * on the default EventBus.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import org.greenrobot.eventbus.EventBus;

class PostLeaveDataTask implements Runnable {

    final AudioPullActivity activity;

    PostLeaveDataTask(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(activity.createLeaveData());
    }
}
