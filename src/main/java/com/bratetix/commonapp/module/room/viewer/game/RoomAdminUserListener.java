/*
 * When an admin is removed in the admin list view, sends removeAdmin for that user in the current
 * room. It goes through RoomService if that is running and through roomClient if it is present.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;

class RoomAdminUserListener extends AdminUserRL.AdminUserListener {
    final GameRoomActivity activity;

    RoomAdminUserListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdminRemoved(String userid) {
        super.onAdminRemoved(userid);
        if (RoomService.isRunning()) {
            RoomService.getInstance().removeAdmin(activity.roomNumber, userid);
        }
        if (activity.roomClient != null) {
            activity.roomClient.removeAdmin(activity.roomNumber, userid);
        }
    }
}
