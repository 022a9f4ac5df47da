/*
 * Handles the follow and user-info actions of the room option dialog for AudioPullActivity.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.action.RoomOptionDialog;

class FollowListener extends RoomOptionDialog.Listener {

    final AudioPullActivity activity;

    FollowListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFollow() {
        super.onFollow();
        // followPending is set before either send, so it becomes true even when neither
        // RoomService nor connectHelper is available.
        activity.followPending = true;
        if (RoomService.isServiceRunning()) {
            // The follow is sent to RoomService when it is running and to connectHelper when it is
            // set, each checked on its own.
            RoomService.getInstance().follow(activity.user.usernumber);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.follow(activity.user.usernumber);
        }
    }

    @Override
    public void onUserInfo() {
        super.onUserInfo();
        // Shows the card for the userid held in UserCache, not for a user chosen in the dialog.
        activity.showUserCard(UserCache.getInstance().getCache().userid, null, false);
    }
}
