/*
 * Runnable that lowers its thread to background priority. It then passes an HBFInfo's extra, word
 * and sender id to the activity's handleNotifyInfo, with the fixed argument 2 and an empty state
 * string.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import com.bratetix.live.entity.HBFInfo;

class HbfNotifyTask implements Runnable {
    final OtoReceiveActivity activity;
    final HBFInfo info;

    HbfNotifyTask(OtoReceiveActivity activity, HBFInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        activity.handleNotifyInfo(info.getExtra(), 2, info.getWord(), info.getFromid(), "");
    }
}
