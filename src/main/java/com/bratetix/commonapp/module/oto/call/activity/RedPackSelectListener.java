/*
 * Handles opening a red pack. It records the pack id on the activity as openingRedPackId and then
 * requests an open for the current room number. The request goes to the RoomService singleton when
 * it is running and also to the activity's roomService when that is set.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;

class RedPackSelectListener extends RedPackFramLayout.RedPackOpenListener {
    final OtoReceiveActivity activity;

    RedPackSelectListener(OtoReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpen(String red_id) {
        activity.openingRedPackId = red_id;

        if (RoomService.isRunning()) {
            RoomService.getInstance().openRedPack(activity.roomNumber, red_id, true);
        }
        if (activity.roomService != null) {
            activity.roomService.openRedPack(activity.roomNumber, red_id, true);
        }
    }
}
