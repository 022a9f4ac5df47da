/*
 * Task for the worker thread: it runs the activity's background hook, then sends an empty message
 * through the activity's handler so work continues on the handler's thread.
 */
package com.bratetix.commonbase.activity.abs;

class AbsActivityRunnable implements Runnable {
    final AbsActivity activity;

    AbsActivityRunnable(AbsActivity absActivity) {
        activity = absActivity;
    }

    @Override
    public void run() {
        activity.onBackgroundWork();
        activity.handler.sendMessage(activity.handler.obtainMessage());
    }
}
