/*
 * Sends a red pack filled in on the send view through each channel that is available: the room
 * service when it is running and the connect helper when it is present.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;

/**
 * Sends the red pack filled in on the send view to the room.
 */
class FaHongBaoListener extends FaHongBaoRL.SendListener {
   private final FullScreenPushActivity activity;

   FaHongBaoListener(FullScreenPushActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onSend(String count, String total, boolean isService, String msg) {
      if (RoomService.isRunning()) {
         // Mind the order: total goes before count here, though the callback receives count first.
         // isService is sent as "1" for true and "0" for false.
         RoomService.getInstance().sendRedPack(activity.roomNumber, total, count, isService ? "1" : "0", msg);
      }
      // This check is separate from the service check, so both channels may receive the same pack.
      if (activity.connectHelper != null) {
         activity.connectHelper.sendRedPack(activity.roomNumber, total, count, isService ? "1" : "0", msg);
      }
   }
}
