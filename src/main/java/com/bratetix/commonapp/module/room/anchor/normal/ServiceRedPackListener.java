/*
 * Opens a service red pack tapped in the room. It works just like RedPackFrameListener and writes
 * the same pendingTitle field.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;

/**
 * Opens a red pack tapped in the room; its id is kept for the query result.
 */
class ServiceRedPackListener extends ServiceRedPackFramLayout.ServiceRedPackOpenListener {
   private final FullScreenPushActivity activity;

   ServiceRedPackListener(FullScreenPushActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onOpen(String packId) {
      // Written before the request, even without a running service, so pendingTitle holds the last
      // tapped pack id from either red-pack view.
      activity.pendingTitle = packId;
      if (RoomService.isRunning()) {
         RoomService.getInstance().openRedPack(activity.roomNumber, packId, true);
      }
   }
}
