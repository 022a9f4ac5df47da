/*
 * Routes the follow tip's two actions to the activity, and both end by removing the tip.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.followtip.RoomFollowTipView;

/**
 * The follow tip: following the anchor from it, or closing it.
 */
class AdvViewListener extends RoomFollowTipView.FollowTipListener {
    final FullScreenPullActivity activity;

    AdvViewListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFollowClick() {
        // The "1" is the value passed for a follow click, along with the current room number and
        // the anchor's nickname, so roomInfo must be set before the tip can be tapped.
        activity.onFavChanged("1", activity.roomNumber, activity.roomInfo.nickname);
        activity.removeAdvView();
    }

    @Override
    public void onDismiss() {
        activity.removeAdvView();
    }
}
