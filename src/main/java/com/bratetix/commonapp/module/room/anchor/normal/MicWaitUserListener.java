/*
 * Handles the mic wait list. The status button accepts the user onto the mic, while the top area
 * opens that user's card.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;

/**
 * The anchor takes a waiting user onto the mic.
 */
class MicWaitUserListener extends MicWaitUserRL.MicWaitUserListener {
   private final FullScreenPushActivity activity;

   MicWaitUserListener(FullScreenPushActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onStatusClick(String userid) {
      // Without a running service the tap does nothing, and no local state changes either.
      if (RoomService.isRunning()) {
         RoomService.getInstance().acceptMicWait(userid);
      }
   }

   @Override
   public void onTopClick(String userid) {
      activity.showUserCard(userid, null);
   }
}
