/*
 * Runnable that shows an SFM message as a fly message, the same way as SANInfoTask but with type
 * 0.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.live.entity.SFMInfo;

/**
 * Shows a fly message (SFM) across the room.
 */
class SFMInfoTask implements Runnable {
    final FullScreenPullActivity activity;
    final SFMInfo info;

    SFMInfoTask(FullScreenPullActivity activity, SFMInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        // getExtra is checked here and read again inside the posted runnable, so the info object
        // must still hold its extra at that point.
        if (info.getExtra() == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.showFlyMessage(info.getExtra(), 0, info.getMsg(), info.getFromid(), "");
            }
        });
    }
}
