/*
 * Runnable that shows a room notice from an HBFInfo. It passes the notice type 2, the word text,
 * the sender id and an empty state string.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import android.os.Process;

import com.bratetix.live.entity.HBFInfo;

class AudioPushHbfTask implements Runnable {
    final AudioPushActivity activity;

    final HBFInfo hbfInfo;

    AudioPushHbfTask(AudioPushActivity activity, HBFInfo hbfInfo) {
        this.activity = activity;
        this.hbfInfo = hbfInfo;
    }

    @Override
    public void run() {
        // Lowers the priority of whichever thread runs this task before the notice is built.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        activity.showRoomNotice(hbfInfo.getExtra(), 2, hbfInfo.getWord(), hbfInfo.getFromid(), "");
    }
}
