/*
 * Runnable that calls startShow on the activity with the activity's showInfo.
 */
package com.bratetix.commonapp.module.home;

class HomeDelayedTask implements Runnable {
    final HomeActivity activity;

    HomeDelayedTask(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Reads showInfo when the task runs, not when it is created.
        activity.startShow(activity.showInfo);
    }
}
