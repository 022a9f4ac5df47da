/*
 * Starts ClearCacheActivity as an ActivityLauncher, so callers do not name the class.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.setting.ClearCacheActivity;
import com.bratetix.commonapp.launch.base.ActivityLauncher;

/**
 * Opens ClearCacheActivity, reusing the caller's extras when an intent is given.
 */
public class ClearCacheRoute implements ActivityLauncher {
    @Override
    public void launch(Activity act, Intent intent) {
        if (intent == null) {
            // With no intent given, an empty one is used and no extras are sent.
            intent = new Intent();
        }
        // Any component already on the intent is overwritten, and its extras and flags stay.
        intent.setClass(act, ClearCacheActivity.class);
        act.startActivity(intent);
    }
}
