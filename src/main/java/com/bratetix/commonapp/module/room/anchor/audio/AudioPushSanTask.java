/*
 * Runnable that shows a room notice from a SANInfo. It passes the notice type 1, the message, the
 * sender id and the state, after lowering the priority of the running thread.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import android.os.Process;

import com.bratetix.live.entity.SANInfo;

class AudioPushSanTask implements Runnable {
    final AudioPushActivity activity;

    final SANInfo sanInfo;

    AudioPushSanTask(AudioPushActivity activity, SANInfo sanInfo) {
        this.activity = activity;
        this.sanInfo = sanInfo;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        activity.showRoomNotice(sanInfo.getExtra(), 1, sanInfo.getMsg(), sanInfo.getFromid(), sanInfo.getState());
    }
}
