/*
 * A Runnable that may run off the main thread. It switches to the UI thread to show the fly
 * message.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.live.entity.HBFInfo;

/**
 * Shows a sent red pack as a fly message across the room.
 */
class HongBaoFloatTask implements Runnable {
    final FullScreenPullActivity activity;
    final HBFInfo info;

    HongBaoFloatTask(FullScreenPullActivity activity, HBFInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        // A red pack with no extra is skipped, so nothing is shown for it.
        if (info.getExtra() == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The 2 is passed as the message type and an empty string as the last argument.
                activity.showFlyMessage(info.getExtra(), 2, info.getWord(), info.getFromid(), "");
            }
        });
    }
}
