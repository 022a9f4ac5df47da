package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.RoomUserListener;

/**
 * A user picked in the guard list gets the user card.
 */
class ShouHuListListener extends RoomUserListener {
    final FullScreenPullActivity activity;

    ShouHuListListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserSelected(User user) {
        activity.showViewerCard(user.userid, null);
    }
}
