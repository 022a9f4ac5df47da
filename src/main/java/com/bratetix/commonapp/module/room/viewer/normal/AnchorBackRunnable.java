/*
 * A Runnable to be posted with a delay. When it runs, it posts whatever getAnchorLeaveData returns
 * at that moment on the default EventBus, so subscribers see the state as of the run, not as of
 * the posting.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import org.greenrobot.eventbus.EventBus;

/**
 * Tells the room, a moment after the anchor came back, that the anchor is there again.
 */
class AnchorBackRunnable implements Runnable {
    final FullScreenPullActivity activity;

    AnchorBackRunnable(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(activity.getAnchorLeaveData());
    }
}
