/*
 * Applies a game picked in the game dialog to the full-screen push room. It builds the URL from
 * userCache and the room number, updates the web view and records gameId.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.dialog.game.GameSelectListener;
import com.bratetix.commonapp.pojo.game.GameItem;

class FullScreenGameListener extends GameSelectListener {
   private final FullScreenPushActivity activity;

   FullScreenGameListener(FullScreenPushActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onGameSelected(GameItem item) {
      // Full-screen games go to game_url and others to bottom_url, with the other URL emptied;
      // touch_height is set only for full-screen games.
      if (item.isFullScreenGame()) {
         activity.roomInfo.game_url = item.getRealGameUrl(activity.userCache.token, activity.userCache.userid, activity.userCache.usernumber, activity.roomNumber);
         activity.roomInfo.bottom_url = "";
         activity.roomInfo.bottom_url_height = item.height;
         activity.roomInfo.touch_height = item.touch_height;
      } else {
         activity.roomInfo.game_url = "";
         activity.roomInfo.bottom_url = item.getRealGameUrl(activity.userCache.token, activity.userCache.userid, activity.userCache.usernumber, activity.roomNumber);
         activity.roomInfo.bottom_url_height = item.height;
      }
      activity.roomWebView.setRoomInfo(activity.roomInfo);
      activity.gameId = item.gameid;
   }
}
