/*
 * Forwards a drawn path gift from PathImageTouchView to the room signaling, and restores the room
 * UI when the drawing view hides.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;

import java.util.ArrayList;

class FullScreenPathListener extends PathImageTouchView.SendListener {
   private final FullScreenPushActivity activity;

   FullScreenPathListener(FullScreenPushActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onSend(String giftid, String gift_icon, String path, int width, int height, ArrayList<ArrayList<Float>> cornor) {
      super.onSend(giftid, gift_icon, path, width, height, cornor);
      // The same payload, tagged with the sender's userid, nickname, showid and room number, goes
      // to RoomService when it is running and to connectHelper when it is present; the eighth
      // argument is always an empty string.
      if (RoomService.isRunning()) {
         RoomService.getInstance().sendPathGift(path, width, height, giftid, gift_icon, activity.userCache.userid, activity.userCache.nickname, "", activity.roomInfo.showid, activity.roomNumber, cornor);
      }
      if (activity.connectHelper != null) {
         activity.connectHelper.sendPathGift(path, width, height, giftid, gift_icon, activity.userCache.userid, activity.userCache.nickname, "", activity.roomInfo.showid, activity.roomNumber, cornor);
      }
   }

   @Override
   public void onHidden() {
      super.onHidden();
      activity.showUi();
   }
}
