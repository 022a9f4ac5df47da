/*
 * Maps the full message panel's callbacks to the activity. Back closes the panel and sets state 1,
 * hide sets state 2, and drag passes the percent to moveRoomMsg.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.widget.view.roommsg.RoomMsgFullRL;

class RoomMsgListener extends RoomMsgFullRL.Listener {

    final AudioPullActivity activity;

    RoomMsgListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        super.onBack();
        activity.closeRoomMsg();
        activity.setRoomMsgState(1);
    }

    @Override
    public void onHide() {
        super.onHide();
        activity.setRoomMsgState(2);
    }

    @Override
    public void onDrag(float percent) {
        activity.moveRoomMsg(percent);
    }
}
