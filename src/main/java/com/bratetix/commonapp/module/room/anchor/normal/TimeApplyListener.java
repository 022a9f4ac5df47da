/*
 * Turns the anchor's agree or cancel in the team PK time-add dialog into one answer sent through
 * the room service, reading the pending apply from the activity at the moment of the tap.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.TeamPkTimeAddDialog;
import com.bratetix.live.entity.PKTimeAddApplyInfo;

/**
 * The anchor's answer to a team PK time-add apply.
 */
class TimeApplyListener extends TeamPkTimeAddDialog.TeamPkTimeAddListener {
   private final FullScreenPushActivity activity;

   TimeApplyListener(FullScreenPushActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onAgree() {
      answer(true);
   }

   @Override
   public void onCancel() {
      answer(false);
   }

   private void answer(boolean agree) {
      // The apply is read when the button is pressed; with no pending data the answer still goes
      // out, carrying a null info.
      PKTimeAddApplyInfo info = activity.timeAddApplyData == null ? null : activity.timeAddApplyData.info;
      // With the room service stopped, the answer is dropped without notice.
      if (RoomService.isRunning()) {
         RoomService.getInstance().answerPkTimeAdd(info, agree);
      }
   }
}
