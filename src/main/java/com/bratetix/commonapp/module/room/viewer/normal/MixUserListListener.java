/*
 * Opens the activity's user card for the user id picked in the mixed user list. No user number is
 * passed, so the card gets null for it.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;

/**
 * A user picked in the user lists gets the user card.
 */
class MixUserListListener extends MixUserListView.Listener {
    final FullScreenPullActivity activity;

    MixUserListListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserClick(String userid) {
        activity.showViewerCard(userid, null);
    }
}
