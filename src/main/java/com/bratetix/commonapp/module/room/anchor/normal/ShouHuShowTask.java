/*
 * Asks the guard view to play its next queued opening, and does nothing when the guard view is
 * absent.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

/**
 * Plays the next guard opening queued on the guard view.
 */
class ShouHuShowTask implements Runnable {
   private final FullScreenPushActivity activity;

   ShouHuShowTask(FullScreenPushActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      if (activity.shouHuLuxView != null) {
         activity.shouHuLuxView.playNext();
      }
   }
}
