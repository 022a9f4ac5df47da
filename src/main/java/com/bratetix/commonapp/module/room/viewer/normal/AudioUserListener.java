/*
 * Splits seat taps between opening a user card and the activity's own seat handling.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.live.entity.MicStatusInfo;

/**
 * A seat with a guest opens that user's card; the host seat and empty seats go through the
 * activity's seat handling (settings, mic request or seat management).
 */
class AudioUserListener extends AudioAUserView.Listener {
    final FullScreenPullActivity activity;

    AudioUserListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSeatClick(String seat, MicStatusInfo.User user) {
        // Three things must hold for the card: a user, a user id, and a seat other than the host
        // seat. For example, a tap on the host seat goes to onUserClick even when it holds a user.
        if (user != null && user.userid != null && !AudioAUserView.HOST_SEAT.equals(seat)) {
            activity.showViewerCard(user.userid, user.usernumber);
        } else {
            // Only the seat is passed, so the activity decides from the seat alone.
            activity.onUserClick(seat);
        }
    }
}
