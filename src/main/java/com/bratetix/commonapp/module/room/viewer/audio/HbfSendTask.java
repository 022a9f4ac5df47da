/*
 * Runnable that forwards an HBFInfo to activity.sendMsg with type 2, passing its extra, word and
 * sender id and an empty state.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import android.os.Process;

import com.bratetix.live.entity.HBFInfo;

class HbfSendTask implements Runnable {

    final AudioPullActivity activity;
    final HBFInfo info;

    HbfSendTask(AudioPullActivity activity, HBFInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        // Lowers the priority of whichever thread runs this task to background before sending.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        activity.sendMsg(info.getExtra(), 2, info.getWord(), info.getFromid(), "");
    }
}
