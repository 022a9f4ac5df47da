/*
 * Runnable that shows or hides the activity's time tip view according to an OTOTimeTipInfo. When a
 * tip is needed, it shows the time value with false as the second argument; otherwise it hides the
 * tip.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import com.bratetix.live.entity.OTOTimeTipInfo;

class TimeTipTask implements Runnable {
    final OtoReceiveActivity activity;
    final OTOTimeTipInfo info;

    TimeTipTask(OtoReceiveActivity activity, OTOTimeTipInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        // Returns early when the view is absent.
        if (activity.timeTipView == null) {
            return;
        }

        if (info.needTip()) {
            activity.timeTipView.showTip(info.getTimeS(), false);
        } else {
            activity.timeTipView.hideTip();
        }
    }
}
