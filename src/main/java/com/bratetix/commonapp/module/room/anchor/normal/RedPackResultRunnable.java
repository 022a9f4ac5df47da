/*
 * Shows the red-pack result dialog through showHbqDialog when run; the task carries no data of its
 * own.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

/**
 * Shows the result of the red pack the anchor opened.
 */
class RedPackResultRunnable implements Runnable {
   private final FullScreenPushActivity activity;

   RedPackResultRunnable(FullScreenPushActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      activity.showHbqDialog();
   }
}
