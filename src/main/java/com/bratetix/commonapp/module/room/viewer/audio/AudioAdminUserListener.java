/*
 * Forwards an admin removal from the admin list view to both room channels: the running
 * RoomService and the activity's connect helper.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;

class AudioAdminUserListener extends AdminUserRL.AdminUserListener {

    final AudioPullActivity activity;

    AudioAdminUserListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdminRemoved(String userid) {
        super.onAdminRemoved(userid);
        // Each channel is checked on its own, so both, one or neither may receive the removal.
        if (RoomService.isRunning()) {
            RoomService.getInstance().removeAdmin(activity.roomNumber, userid);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.removeAdmin(activity.roomNumber, userid);
        }
    }
}
