/*
 * Starts GroupUserSelectActivity from the calling activity as an ActivityLauncher.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.message.activity.group.GroupUserSelectActivity;
import com.bratetix.commonapp.launch.base.ActivityLauncher;

/**
 * Opens GroupUserSelectActivity, reusing the caller's extras when an intent is given.
 */
public class GroupUserSelectRoute implements ActivityLauncher {
    @Override
    public void launch(Activity act, Intent intent) {
        if (intent == null) {
            // A null intent becomes an empty one, so the screen starts without extras.
            intent = new Intent();
        }
        // Any component already on the intent is overwritten, and everything else the caller set
        // is kept.
        intent.setClass(act, GroupUserSelectActivity.class);
        act.startActivity(intent);
    }
}
