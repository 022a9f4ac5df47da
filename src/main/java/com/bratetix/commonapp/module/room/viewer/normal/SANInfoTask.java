/*
 * Runnable that shows a SAN message as a fly message.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.live.entity.SANInfo;

/**
 * Shows a scattered-money message (SAN) across the room.
 */
class SANInfoTask implements Runnable {
    final FullScreenPullActivity activity;
    final SANInfo info;

    SANInfoTask(FullScreenPullActivity activity, SANInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        // Without extra data, nothing is shown.
        if (info.getExtra() == null) {
            return;
        }
        // The view work is posted with runOnUiThread. It differs from SFMInfoTask only in the type
        // argument: 1 here and 0 there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.showFlyMessage(info.getExtra(), 1, info.getMsg(), info.getFromid(), "");
            }
        });
    }
}
