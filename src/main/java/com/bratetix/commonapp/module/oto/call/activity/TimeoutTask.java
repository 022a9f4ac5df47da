/*
 * Runnable that checks whether the call has connected by the time it runs. If not, it shows the
 * OTO_tip_2 string as a toast and finishes the activity; a connected call is left alone.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import com.bratetix.commonapp.R;

class TimeoutTask implements Runnable {
    final OtoReceiveActivity activity;

    TimeoutTask(OtoReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.callConnected) {
            activity.showToast(activity.getResources().getString(R.string.OTO_tip_2));
            activity.finish();
        }
    }
}
