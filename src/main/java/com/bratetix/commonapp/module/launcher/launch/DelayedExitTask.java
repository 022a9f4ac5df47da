/*
 * Runnable that showErrorAndExit schedules with a delay; when run it exits the whole application
 * through App.exitApp(false).
 */
package com.bratetix.commonapp.module.launcher.launch;

import com.bratetix.commonapp.application.App;

class DelayedExitTask implements Runnable {
    final LauncherActivity activity;

    DelayedExitTask(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        App.getInstance().exitApp(false);
    }
}
