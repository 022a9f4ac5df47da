package com.bratetix.commonapp.module.oto.call.activity;

/**
 * Runnable that calls the receiving activity's onNotifyTask whenever it runs.
 */
class NotifyTask implements Runnable {
    final OtoReceiveActivity activity;

    NotifyTask(OtoReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onNotifyTask();
    }
}
