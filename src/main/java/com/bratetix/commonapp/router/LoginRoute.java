/*
 * Starts one fixed screen through the ActivityLauncher contract, from the activity passed in.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.login.login.LoginActivity;
import com.bratetix.commonapp.launch.base.ActivityLauncher;

/**
 * Opens LoginActivity, reusing the caller's extras when an intent is given.
 */
public class LoginRoute implements ActivityLauncher {
    @Override
    public void launch(Activity act, Intent intent) {
        // A null intent becomes an empty one, so LoginActivity then opens with no extras.
        if (intent == null) {
            intent = new Intent();
        }
        // The caller's intent object itself is changed here, not a copy.
        intent.setClass(act, LoginActivity.class);
        act.startActivity(intent);
    }
}
