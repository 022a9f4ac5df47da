/*
 * Routes PK view taps to the activity.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.live.entity.MicStatusInfo;

/**
 * A seat with a user opens that user's card, an empty seat the mic control dialog; tapping the PK
 * bar toggles the clear screen.
 */
class LianMaiPkListener extends LianMaiPkView.Listener {
    final FullScreenPullActivity activity;

    LianMaiPkListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSeatClick(int index, MicStatusInfo.User user) {
        // Same rule as the audio seats but with no host-seat exception: any seat with a user id
        // opens the card. For example, an empty seat at index 0 opens the mic control dialog
        // instead.
        if (user != null && user.userid != null) {
            activity.showViewerCard(user.userid, user.usernumber);
        } else {
            activity.showMicControlDialog();
        }
    }

    @Override
    public void onPkClick() {
        // Each tap flips the state, so two taps return it to where it was.
        activity.toggleFullPk();
    }
}
