/*
 * Sends the removal of a room admin from the admin list to RoomService when it is running, and to
 * the activity's connectHelper when one is set. The two checks are independent, so the same
 * toggleAdmin call can go to both, to one, or to neither.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;

class AudioPushAdminUserListener extends AdminUserRL.AdminUserListener {
    final AudioPushActivity activity;

    AudioPushAdminUserListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdminRemoved(String useId) {
        super.onAdminRemoved(useId);
        if (RoomService.isRunning()) {
            RoomService.getInstance().toggleAdmin(activity.roomNumber, useId);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.toggleAdmin(activity.roomNumber, useId);
        }
    }
}
