/*
 * Relays seat, mic and invite actions from LikeYyDialog to the room's signaling. Each action is
 * sent through RoomService when it is running and through connectHelper when it is present, so
 * both can receive the same call. Kick and leave actions are handed to the activity instead.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.LikeYyDialog;

class FullScreenLikeListener extends LikeYyDialog.LikeYyListener {
   private final FullScreenPushActivity activity;

   FullScreenLikeListener(FullScreenPushActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onMicStateChanged(String userid, boolean flagMute) {
      super.onMicStateChanged(userid, flagMute);
      if (flagMute) {
         if (RoomService.isRunning()) {
            RoomService.getInstance().muteMic(userid);
         }
         if (activity.connectHelper != null) {
            activity.connectHelper.muteMic(userid);
         }
      } else {
         if (RoomService.isRunning()) {
            RoomService.getInstance().unmuteMic(userid);
         }
         if (activity.connectHelper != null) {
            activity.connectHelper.unmuteMic(userid);
         }
      }
   }

   @Override
   public void onSeatStateChanged(String userid, String seatid, boolean flagUp) {
      super.onSeatStateChanged(userid, seatid, flagUp);
      // flagUp chooses between upSeat and downSeat; only userid is forwarded, and seatid reaches
      // the super call alone.
      if (flagUp) {
         if (RoomService.isRunning()) {
            RoomService.getInstance().upSeat(userid);
         }
         if (activity.connectHelper != null) {
            activity.connectHelper.upSeat(userid);
         }
      } else {
         if (RoomService.isRunning()) {
            RoomService.getInstance().downSeat(userid);
         }
         if (activity.connectHelper != null) {
            activity.connectHelper.downSeat(userid);
         }
      }
   }

   @Override
   public void onUserKicked(String userid) {
      super.onUserKicked(userid);
      // A kick opens that user's card, passing null as the second argument.
      activity.showUserCard(userid, null);
   }

   @Override
   public void onUserLeft(String userid) {
      super.onUserLeft(userid);
      activity.handleUserLeft(userid);
   }

   @Override
   public void onInviteAccepted(String from, String seatid) {
      super.onInviteAccepted(from, seatid);
      // Only the inviter's id is forwarded; seatid goes to the super call alone.
      if (RoomService.isRunning()) {
         RoomService.getInstance().acceptInvite(from);
      }
      if (activity.connectHelper != null) {
         activity.connectHelper.acceptInvite(from);
      }
   }
}
