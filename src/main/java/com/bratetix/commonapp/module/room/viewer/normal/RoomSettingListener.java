/*
 * Sends the viewer's seat request to RoomService while the service runs.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.control.RoomSettingDialog;
import com.bratetix.commonapp.api.ApiUrl;

/**
 * Asks the host for a seat, with the viewer's own picture.
 */
class RoomSettingListener extends RoomSettingDialog.Listener {
    final FullScreenPullActivity activity;

    RoomSettingListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShangMai() {
        if (RoomService.isRunning()) {
            // The request carries the viewer's number, nickname and gender from userCache, and an
            // avatar URL that ApiUrl.avatarUrl builds from the user id and the avatar's update
            // time.
            RoomService.getInstance().requestUpMic(activity.userCache.usernumber, activity.userCache.nickname,
                    ApiUrl.avatarUrl(activity.userCache.userid, activity.userCache.update_avatar_time),
                    activity.userCache.gender);
        }
    }
}
