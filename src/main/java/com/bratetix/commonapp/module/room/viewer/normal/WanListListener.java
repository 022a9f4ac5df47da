/*
 * Sends the id of the tapped play item to RoomService through sendWan, and does nothing while the
 * service is not running. Only the item's id is sent.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.pojo.room.wan.WanItem;

/**
 * Asks the anchor for the chosen play item.
 */
class WanListListener extends WanListView.WanListener {
    final FullScreenPullActivity activity;

    WanListListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(WanItem item) {
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendWan(item.id);
        }
    }
}
