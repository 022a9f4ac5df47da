/*
 * Sends text typed in the room input as a room message, under the user id and nickname taken from
 * roomInfo.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.widget.view.roomedit.RoomEditView;

/**
 * Sends what the anchor typed: a chat line, or a fly message.
 */
class RoomEditListener extends RoomEditView.Listener {
   private final FullScreenPushActivity activity;

   RoomEditListener(FullScreenPushActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onSendMsg(String msg) {
      // roomInfo is read without a check, so it must be loaded before the anchor can send.
      activity.sendRoomMessage(msg, activity.roomInfo.userid, activity.roomInfo.nickname);
   }
}
