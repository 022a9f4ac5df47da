package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.anchor.start.AnchorStartHelper;

/**
 * When the start count ends the count panel goes away, the room views come back and the show
 * starts on the server.
 */
class StartCountListener extends AnchorStartHelper.Listener {
    final FullScreenPushActivity activity;

    StartCountListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountEnd() {
        super.onCountEnd();
        activity.isCountingDown = false;
        if (activity.anchorStarter != null) {
            activity.anchorStarter.release();
            activity.container.removeView(activity.anchorStarter);
            activity.anchorStarter = null;
        }
        activity.showUi();
        activity.refreshShowInfo();
    }
}
