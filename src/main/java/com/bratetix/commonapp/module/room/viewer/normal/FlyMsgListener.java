/*
 * Switches rooms when a fly message is tapped.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roomflymsg.FlyMsgItem;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;

import lib.util.StringUtil;

/**
 * A fly message that names another room takes the viewer there.
 */
class FlyMsgListener extends NormalFlyMsgView.OnNormalFlyMsgClickListener {
    final FullScreenPullActivity activity;

    FlyMsgListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(FlyMsgItem item) {
        // Nothing happens when the message names no room, or names the room already open, so a tap
        // never reloads the current room.
        if (StringUtil.isEmptyOrNull(item.skiproomnumber) || item.skiproomnumber.equals(activity.roomNumber)) {
            return;
        }
        activity.switchToRoom(item.skiproomnumber, null);
    }
}
