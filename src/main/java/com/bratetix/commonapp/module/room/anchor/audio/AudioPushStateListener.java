/*
 * Handles the room option dialog. A toggle marks the room state as changed and sends toggleState
 * with the user's number. The self option opens the card of the cached current user.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.action.RoomOptionDialog;

class AudioPushStateListener extends RoomOptionDialog.Listener {
    final AudioPushActivity activity;

    AudioPushStateListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle() {
        super.onToggle();
        // The flag is set before any command is sent, so it is true even when neither channel is
        // available.
        activity.stateToggled = true;
        if (RoomService.isRunning()) {
            RoomService.getInstance().toggleState(activity.userInfo.usernumber);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.toggleState(activity.userInfo.usernumber);
        }
    }

    @Override
    public void onSelf() {
        super.onSelf();
        // The id comes from UserCache, not from the room, so the cache must hold the logged-in
        // user.
        activity.showUserCard(UserCache.getInstance().getCache().userid, null, false);
    }

}
