/*
 * Runnable that joins the activity's RTC room as the current user, so activity.roomInfo and
 * activity.user must be set before run is called.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.rtcowt.RtcManager;

class AudioJoinRoomTask implements Runnable {
    final AudioPullActivity activity;

    AudioJoinRoomTask(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RtcManager.getInstance().joinRoom(activity.roomInfo.rtcroom
                , activity.user.usernumber, null);
    }
}
