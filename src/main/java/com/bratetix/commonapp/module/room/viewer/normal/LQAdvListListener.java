/*
 * Forwards a user id picked in the advert list to showViewerCard.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roomlqadv.RoomLQAdvListView;

/**
 * A user picked in the advert list gets the user card.
 */
class LQAdvListListener extends RoomLQAdvListView.UserSelectListener {
    final FullScreenPullActivity activity;

    LQAdvListListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserSelected(String id) {
        // The list supplies only an id, so the user number is null.
        activity.showViewerCard(id, null);
    }
}
