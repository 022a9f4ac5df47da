/*
 * Opens a red pack tapped in the room. The pack id is recorded before the room service is asked to
 * open it.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;

/**
 * Opens a red pack tapped in the room; its id is kept for the query result.
 */
class RedPackFrameListener extends RedPackFramLayout.RedPackOpenListener {
   private final FullScreenPushActivity activity;

   RedPackFrameListener(FullScreenPushActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onOpen(String packId) {
      // Stored first, even when the service is down, so pendingTitle always holds the id of the
      // last tapped pack.
      activity.pendingTitle = packId;
      if (RoomService.isRunning()) {
         RoomService.getInstance().openRedPack(activity.roomNumber, packId, true);
      }
   }
}
