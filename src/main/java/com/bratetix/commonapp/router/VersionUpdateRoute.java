/*
 * Starts one fixed screen through the ActivityLauncher contract, from the activity passed in.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.versioncheck.activity.VersionUpdateActivity;
import com.bratetix.commonapp.launch.base.ActivityLauncher;

/**
 * Opens VersionUpdateActivity, reusing the caller's extras when an intent is given.
 */
public class VersionUpdateRoute implements ActivityLauncher {
    @Override
    public void launch(Activity act, Intent intent) {
        // A null intent becomes an empty one, so VersionUpdateActivity then opens with no extras.
        if (intent == null) {
            intent = new Intent();
        }
        // The caller's intent object itself is changed here, not a copy.
        intent.setClass(act, VersionUpdateActivity.class);
        act.startActivity(intent);
    }
}
