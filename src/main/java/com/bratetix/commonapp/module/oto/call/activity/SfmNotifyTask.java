/*
 * Runnable that drops to background thread priority. It then hands an SFMInfo's extra, message,
 * sender id and state to the activity's handleNotifyInfo, with the fixed argument 0.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import com.bratetix.live.entity.SFMInfo;

class SfmNotifyTask implements Runnable {
    final OtoReceiveActivity activity;
    final SFMInfo info;

    SfmNotifyTask(OtoReceiveActivity activity, SFMInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        activity.handleNotifyInfo(info.getExtra(), 0, info.getMsg(), info.getFromid(), info.getState());
    }
}
