/*
 * Relays the guard list's events to the activity.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.RoomUserListener;

/**
 * A user picked in the guard list gets the user card; its open (or renew) button opens the guard
 * purchase.
 */
class ShouHuListListener extends RoomUserListener {
    final FullScreenPullActivity activity;

    ShouHuListListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserSelected(User user) {
        // Only the user's id goes to the card, with a null number. The user must not be null,
        // since its field is read directly.
        activity.showViewerCard(user.userid, null);
    }

    @Override
    public void onShown() {
        activity.openLiveActivity();
    }
}
