/*
 * Opens the activity's user card for a user id tapped in the room's user row, leaving the user
 * number null.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;

/**
 * A viewer tapped in the room's user row gets the user card.
 */
class RoomUserListListener extends RoomUserListRL.Listener {
    final FullScreenPullActivity activity;

    RoomUserListListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserClick(String userid) {
        activity.showViewerCard(userid, null);
    }
}
