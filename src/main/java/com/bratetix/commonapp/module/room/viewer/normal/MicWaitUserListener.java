/*
 * Passes the waiting-list view's events to RoomService. Each call is guarded by isRunning, so
 * nothing is sent while the service is down.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;

/**
 * The mic waiting list: joining and leaving it, and (admins) letting a waiting user up.
 */
class MicWaitUserListener extends MicWaitUserRL.MicWaitUserListener {
    final FullScreenPullActivity activity;

    MicWaitUserListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJoinWaitList() {
        if (RoomService.isRunning()) {
            // Joining sends both the viewer's user number and nickname from userCache, while
            // leaving needs only the number.
            RoomService.getInstance().joinMicWaitList(activity.userCache.usernumber, activity.userCache.nickname);
        }
    }

    @Override
    public void onLeaveWaitList() {
        if (RoomService.isRunning()) {
            RoomService.getInstance().leaveMicWaitList(activity.userCache.usernumber);
        }
    }

    @Override
    public void onStatusClick(String userid) {
        // The id here is the tapped waiting user's, not the viewer's own, and it is accepted as
        // given.
        if (RoomService.isRunning()) {
            RoomService.getInstance().acceptMicWait(userid);
        }
    }
}
