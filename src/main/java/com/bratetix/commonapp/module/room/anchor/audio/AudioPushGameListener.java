/*
 * Applies a chosen game to the audio room by writing its URL into roomInfo and handing the updated
 * roomInfo to the room web view.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.dialog.game.GameSelectListener;
import com.bratetix.commonapp.pojo.game.GameItem;

class AudioPushGameListener extends GameSelectListener {
   private final AudioPushActivity activity;

   AudioPushGameListener(AudioPushActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onGameSelected(GameItem item) {
      // Full-screen games use game_url and other games use bottom_url, and the unused field is
      // emptied so only one game URL is set. touch_height changes only in the full-screen branch
      // and otherwise keeps its previous value.
      if (item.isFullScreenGame()) {
         activity.roomInfo.game_url = item.getRealGameUrl(activity.userInfo.token, activity.userInfo.userid, activity.userInfo.usernumber, activity.roomNumber);
         activity.roomInfo.bottom_url = "";
         activity.roomInfo.bottom_url_height = item.height;
         activity.roomInfo.touch_height = item.touch_height;
      } else {
         activity.roomInfo.game_url = "";
         activity.roomInfo.bottom_url = item.getRealGameUrl(activity.userInfo.token, activity.userInfo.userid, activity.userInfo.usernumber, activity.roomNumber);
         activity.roomInfo.bottom_url_height = item.height;
      }
      activity.roomWebView.setRoomInfo(activity.roomInfo);
   }
}
