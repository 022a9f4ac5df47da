/*
 * Shows a SAN fly message from a SANInfo on the UI thread. Infos that have no extra data are
 * skipped.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.live.entity.SANInfo;

/**
 * Shows a scattered-money message (SAN) across the room.
 */
class SanTask implements Runnable {
   private final FullScreenPushActivity activity;
   private final SANInfo info;

   SanTask(FullScreenPushActivity activity, SANInfo info) {
      this.activity = activity;
      this.info = info;
   }

   @Override
   public void run() {
      if (info.getExtra() == null) {
         return;
      }
      // Posted to the UI thread because showFlyMsg updates views. The constant 1 goes with the
      // info's msg and sender id.
      activity.runOnUiThread(new Runnable() {
         @Override
         public void run() {
            activity.showFlyMsg(info.getExtra(), 1, info.getMsg(), info.getFromid(), "");
         }
      });
   }
}
