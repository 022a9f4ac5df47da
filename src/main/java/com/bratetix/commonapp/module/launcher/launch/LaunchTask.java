/*
 * Worker-thread step of the launch: it runs config setup, resource extraction and the pre-launch
 * check in that order, then posts a marker event.
 */
package com.bratetix.commonapp.module.launcher.launch;

import org.greenrobot.eventbus.EventBus;

class LaunchTask implements Runnable {
    final LauncherActivity activity;

    LaunchTask(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.initConfig();
        activity.extractResource();
        activity.preLaunchCheck();
        // Posted last, so onMainThread starts config loading only after all three steps above have
        // returned.
        EventBus.getDefault().post(new LaunchMainThread());
    }
}
