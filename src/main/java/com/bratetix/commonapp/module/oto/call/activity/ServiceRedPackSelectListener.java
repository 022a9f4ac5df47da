/*
 * Handles opening a service red pack. It stores the holdBonusid on the activity as
 * openingRedPackId and then requests an open for the current room number. The request goes to the
 * RoomService singleton when it is running and also to the activity's roomService when that is
 * set.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;

class ServiceRedPackSelectListener extends ServiceRedPackFramLayout.ServiceRedPackOpenListener {
    final OtoReceiveActivity activity;

    ServiceRedPackSelectListener(OtoReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpen(String holdBonusid) {
        activity.openingRedPackId = holdBonusid;

        if (RoomService.isRunning()) {
            RoomService.getInstance().openRedPack(activity.roomNumber, holdBonusid, true);
        }
        if (activity.roomService != null) {
            activity.roomService.openRedPack(activity.roomNumber, holdBonusid, true);
        }
    }
}
