/*
 * Opens the user card for the sender id of a tapped message. The list gives only the id, so null
 * is passed for the user number.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;

/**
 * The sender of a line tapped in the message list gets the user card.
 */
class RoomMsgListener extends RoomMsgRL.Listener {
    final FullScreenPullActivity activity;

    RoomMsgListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserClick(String userid) {
        activity.showViewerCard(userid, null);
    }
}
