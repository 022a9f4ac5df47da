/*
 * Opens a service red pack exactly as the ordinary red pack listener does: stores the id on the
 * activity, then asks both room channels to open it.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;

class ServiceRedPackListener extends ServiceRedPackFramLayout.ServiceRedPackOpenListener {
final AudioPullActivity activity;

    ServiceRedPackListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpen(String id) {
        // openingRedPackId is shared with the ordinary red pack listener; the latest open wins.
        activity.openingRedPackId = id;
        if (RoomService.isRunning()) {
            RoomService.getInstance().openRedPack(activity.roomNumber, id, true);
        }

        if (activity.connectHelper != null) {
            activity.connectHelper.openRedPack(activity.roomNumber, id, true);
        }
    }
}
