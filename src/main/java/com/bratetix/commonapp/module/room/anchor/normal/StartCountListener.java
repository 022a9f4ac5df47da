package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.anchor.start.AnchorStartHelper;
import com.bratetix.commonapp.upload.avatar.AvatarUploader;

/**
 * When the start count ends the count panel goes away, the room views come back, the show
 * starts on the server with the panel's choices and the stream starts (endRoom). A cover picked
 * on the panel goes up as the live cover.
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
        activity.endRoom();
    }

    @Override
    public void onCoverPicked(String path) {
        super.onCoverPicked(path);
        new AvatarUploader(activity.getApplication()).uploadCover(activity, path);
    }
}
