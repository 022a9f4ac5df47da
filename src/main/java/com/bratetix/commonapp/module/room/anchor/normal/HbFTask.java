/*
 * Shows a red-pack fly message built from an HBFInfo on the UI thread. Infos that have no extra
 * data are skipped.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.live.entity.HBFInfo;

/**
 * Shows a sent red pack as a fly message across the room.
 */
class HbFTask implements Runnable {
   private final FullScreenPushActivity activity;
   private final HBFInfo info;

   HbFTask(FullScreenPushActivity activity, HBFInfo info) {
      this.activity = activity;
      this.info = info;
   }

   @Override
   public void run() {
      if (info.getExtra() == null) {
         return;
      }
      // showFlyMsg updates views, so the call is posted to the UI thread whatever thread runs this
      // task. The constant 2 goes as the second argument, where SanTask passes 1 and SfmTask 0.
      activity.runOnUiThread(new Runnable() {
         @Override
         public void run() {
            activity.showFlyMsg(info.getExtra(), 2, info.getWord(), info.getFromid(), "");
         }
      });
   }
}
