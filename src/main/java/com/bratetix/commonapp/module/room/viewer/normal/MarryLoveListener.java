/*
 * Routes taps on the marry-view seats to the activity.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.live.entity.MicStatusInfo;

/**
 * A seat with a user opens that user's card, an empty seat the mic control dialog.
 */
class MarryLoveListener extends MarryLoveView.Listener {
    final FullScreenPullActivity activity;

    MarryLoveListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSeatClick(int index, MicStatusInfo.User user) {
        // A seat counts as taken only when both the user and its userid are non-null. A user whose
        // userid is null gets the mic control dialog, as an empty seat does.
        if (user != null && user.userid != null) {
            activity.showViewerCard(user.userid, user.usernumber);
        } else {
            activity.showMicControlDialog();
        }
    }
}
