/*
 * Ties the room game page to the bottom icons and to gifts. Showing or closing the page refreshes
 * the icons, and a gift sent from the game goes to the anchor.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;

/**
 * The room game page: closing slides the panel down, a gift from it is sent.
 */
class RoomWebListener extends RoomWebRL.RoomWebGameListener {
   private final FullScreenPushActivity activity;

   RoomWebListener(FullScreenPushActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onGameShow() {
      activity.refreshBottomIconsOn();
   }

   @Override
   public void onGameClose() {
      activity.refreshBottomIconsOff();
   }

   @Override
   public void onSendGift(String giftid) {
      // Sent to roomInfo.userid with the string "1" through roomDataHelper, not through
      // RoomService.
      activity.roomDataHelper.sendGift(activity.roomInfo.userid, giftid, "1");
   }
}
