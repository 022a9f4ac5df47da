/*
 * Sends a gift picked in the gift panel through the room service, with the current user from
 * userCache as the sender.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;

/**
 * Sends a gift picked in the gift panel.
 */
class RoomGiftListener extends RoomGiftRL.RoomGiftListener {
   private final FullScreenPushActivity activity;

   RoomGiftListener(FullScreenPushActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onSendGift(String touserid, String tonickname, String giftid, int number, int combo, String taskid, String floattitle) {
      if (RoomService.isRunning()) {
         // Skipped when the service is not running, so the gift is dropped. The argument order
         // differs from the callback's: giftid comes first and an empty string sits in the eighth
         // place.
         RoomService.getInstance().sendGift(giftid, number, combo, touserid, tonickname, activity.userCache.userid,
               activity.userCache.nickname, "", activity.roomInfo.showid, activity.roomNumber);
      }
   }
}
