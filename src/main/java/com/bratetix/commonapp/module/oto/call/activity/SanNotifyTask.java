/*
 * Runnable that drops to background thread priority. It then hands a SANInfo's extra, message,
 * sender id and state to the activity's handleNotifyInfo, with the fixed argument 1.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import com.bratetix.live.entity.SANInfo;

class SanNotifyTask implements Runnable {
    final OtoReceiveActivity activity;
    final SANInfo info;

    SanNotifyTask(OtoReceiveActivity activity, SANInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        activity.handleNotifyInfo(info.getExtra(), 1, info.getMsg(), info.getFromid(), info.getState());
    }
}
