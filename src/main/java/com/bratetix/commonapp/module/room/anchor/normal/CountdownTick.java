/*
 * Each run advances pauseTime. With lastEventTime 5, the run that finds pauseTime at 4 hides the
 * cover view if clickAreaEnabled is set.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

class CountdownTick implements Runnable {
   private final FullScreenPushActivity activity;

   CountdownTick(FullScreenPushActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      if (activity.pauseTime == activity.lastEventTime - 1 && activity.clickAreaEnabled) {
         activity.hideCoverView();
      }
      activity.pauseTime++;
   }
}
