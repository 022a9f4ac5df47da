/*
 * Starts BlackListActivity from the given activity as an ActivityLauncher.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.userlist.black.BlackListActivity;
import com.bratetix.commonapp.launch.base.ActivityLauncher;

/**
 * Opens BlackListActivity, reusing the caller's extras when an intent is given.
 */
public class BlackListRoute implements ActivityLauncher {
    @Override
    public void launch(Activity act, Intent intent) {
        if (intent == null) {
            // A null intent is replaced by an empty intent, so nothing extra reaches the screen.
            intent = new Intent();
        }
        // Overwrites whatever component the intent held and keeps the rest of the intent.
        intent.setClass(act, BlackListActivity.class);
        act.startActivity(intent);
    }
}
