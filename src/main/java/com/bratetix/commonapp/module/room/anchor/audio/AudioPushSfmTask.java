/*
 * Runnable that shows a room notice from an SFMInfo. It passes the notice type 0, the message, the
 * sender id and the state, after lowering the priority of the running thread.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import android.os.Process;

import com.bratetix.live.entity.SFMInfo;

class AudioPushSfmTask implements Runnable {
    final AudioPushActivity activity;

    final SFMInfo sfmInfo;

    AudioPushSfmTask(AudioPushActivity activity, SFMInfo sfmInfo) {
        this.activity = activity;
        this.sfmInfo = sfmInfo;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        activity.showRoomNotice(sfmInfo.getExtra(), 0, sfmInfo.getMsg(), sfmInfo.getFromid(), sfmInfo.getState());
    }
}
