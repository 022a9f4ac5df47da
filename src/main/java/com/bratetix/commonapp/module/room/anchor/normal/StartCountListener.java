package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.anchor.start.AnchorStartHelper;

/**
 * When the start count ends the count panel goes away, the room views come back and the show
 * starts on the server with the panel's choices.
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
            activity.takeStartChoices(activity.anchorStarter);
            activity.anchorStarter.release();
            activity.container.removeView(activity.anchorStarter);
            activity.anchorStarter = null;
        }
        activity.showUi();
        activity.refreshShowInfo();
    }
}
