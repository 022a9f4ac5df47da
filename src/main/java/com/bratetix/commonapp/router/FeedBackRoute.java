/*
 * Starts FeedBackActivity as an ActivityLauncher from the calling activity.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.setting.help.FeedBackActivity;
import com.bratetix.commonapp.launch.base.ActivityLauncher;

/**
 * Opens FeedBackActivity, reusing the caller's extras when an intent is given.
 */
public class FeedBackRoute implements ActivityLauncher {
    @Override
    public void launch(Activity act, Intent intent) {
        if (intent == null) {
            // No intent means an empty one, and the screen opens without extras.
            intent = new Intent();
        }
        // Only the component is replaced, so the caller's extras and flags still apply.
        intent.setClass(act, FeedBackActivity.class);
        act.startActivity(intent);
    }
}
