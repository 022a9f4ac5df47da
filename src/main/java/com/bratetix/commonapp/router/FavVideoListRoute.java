/*
 * Starts FavVideoListActivity from the given activity through the ActivityLauncher interface.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.dynamic.activity.FavVideoListActivity;
import com.bratetix.commonapp.launch.base.ActivityLauncher;

/**
 * Opens FavVideoListActivity, reusing the caller's extras when an intent is given.
 */
public class FavVideoListRoute implements ActivityLauncher {
    @Override
    public void launch(Activity act, Intent intent) {
        if (intent == null) {
            // A missing intent becomes an empty intent, so no extras are passed on.
            intent = new Intent();
        }
        // setClass fixes the target and leaves the rest of the caller's intent unchanged.
        intent.setClass(act, FavVideoListActivity.class);
        act.startActivity(intent);
    }
}
