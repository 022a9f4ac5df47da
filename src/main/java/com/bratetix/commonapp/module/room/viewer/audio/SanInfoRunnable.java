/*
 * Carries one SANInfo to the activity's sendMsg, passing its extra, message, sender id and state
 * with a fixed 1 as the second argument, after lowering the running thread to background priority.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.live.entity.SANInfo;

class SanInfoRunnable implements Runnable {
final AudioPullActivity activity;

    SanInfoRunnable(AudioPullActivity activity, SANInfo info) {
        this.activity = activity;
        this.info = info;
    }

    final SANInfo info;

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        activity.sendMsg(info.getExtra(), 1, info.getMsg(), info.getFromid(), info.getState());
    }
}
