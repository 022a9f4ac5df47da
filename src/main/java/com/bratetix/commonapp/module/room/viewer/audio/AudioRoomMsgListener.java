/*
 * Opens the user card, with null and false as the other arguments, for any user clicked in the
 * room message list.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;

class AudioRoomMsgListener extends RoomMsgRL.Listener {
    final AudioPullActivity activity;

    AudioRoomMsgListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserClick(String userid) {
        activity.showUserCard(userid,null,false);
    }
}
