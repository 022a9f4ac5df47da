/*
 * Runnable that forwards an SFMInfo to activity.sendMsg with type 0, passing its extra, message,
 * sender id and state; HbfSendTask uses type 2 with an empty state.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import android.os.Process;

import com.bratetix.live.entity.SFMInfo;

class SfmSendTask implements Runnable {

    final AudioPullActivity activity;
    final SFMInfo info;

    SfmSendTask(AudioPullActivity activity, SFMInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        // Lowers the priority of whichever thread runs this task to background.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        activity.sendMsg(info.getExtra(), 0, info.getMsg(), info.getFromid(), info.getState());
    }
}
