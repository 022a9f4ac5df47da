/*
 * Opens the room named by a tapped fly message, switching only when the message carries a room
 * number different from the current room.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.widget.view.roomflymsg.FlyMsgItem;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;

import lib.util.StringUtil;

class FlyMsgListener extends NormalFlyMsgView.OnNormalFlyMsgClickListener {
final AudioPullActivity activity;

    FlyMsgListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(FlyMsgItem item) {
        if (!StringUtil.isEmptyOrNull(item.skiproomnumber)) {
            // Tapping a message for the room already shown does nothing.
            if (!activity.roomNumber.equals(item.skiproomnumber)) {
                activity.switchRoom(item.skiproomnumber);
            }
        }
    }
}
