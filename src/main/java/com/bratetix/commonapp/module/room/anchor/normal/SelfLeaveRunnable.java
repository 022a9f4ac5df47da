/*
 * When run, resets the push stream state through resetStreamState, the same reset used when a link
 * ends or a marry is cancelled.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

/**
 * The anchor left the link channel: the push goes back to the single picture.
 */
class SelfLeaveRunnable implements Runnable {
   private final FullScreenPushActivity activity;

   SelfLeaveRunnable(FullScreenPushActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      activity.resetStreamState();
   }
}
