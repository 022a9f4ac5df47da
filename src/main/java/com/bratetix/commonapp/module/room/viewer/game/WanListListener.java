/*
 * Sends the chosen item's id with sendWan through RoomService when it is running and through
 * roomClient when it is set. Each check is separate, so both can fire for one tap.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.pojo.room.wan.WanItem;

class WanListListener extends WanListView.WanListener {
    final GameRoomActivity activity;

    WanListListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(WanItem item) {
        super.onItemClick(item);
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendWan(item.id);
        }
        if (activity.roomClient != null) {
            activity.roomClient.sendWan(item.id);
        }
    }
}
