/*
 * Wraps the activity's resetPkViews call in a Runnable so the reset can be posted, holding no
 * state but the activity.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

/**
 * The linked user left the channel: the PK and link views close.
 */
class UserLeaveRunnable implements Runnable {
   private final FullScreenPushActivity activity;

   UserLeaveRunnable(FullScreenPushActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      activity.resetPkViews();
   }
}
