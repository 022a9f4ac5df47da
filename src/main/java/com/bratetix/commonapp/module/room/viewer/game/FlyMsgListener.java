/*
 * Handles taps on a floating message by jumping to the room that the message names.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.widget.view.roomflymsg.FlyMsgItem;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;

import lib.util.StringUtil;

class FlyMsgListener extends NormalFlyMsgView.OnNormalFlyMsgClickListener{
    final GameRoomActivity activity;

    FlyMsgListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(FlyMsgItem item) {
        // Messages with no target room number are ignored, and so are messages pointing at the
        // room already open. Only a different room number reaches jumpToRoom.
        if (StringUtil.isEmptyOrNull(item.skiproomnumber)) {
            return;
        }
        if (activity.roomNumber.equals(item.skiproomnumber)) {
            return;
        }
        activity.jumpToRoom(item.skiproomnumber);
    }
}
