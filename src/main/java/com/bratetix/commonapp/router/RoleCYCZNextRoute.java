/*
 * Starts one fixed screen through the ActivityLauncher contract, from the activity passed in.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.login.role.RoleCYCZNextActivity;
import com.bratetix.commonapp.launch.base.ActivityLauncher;

/**
 * Opens RoleCYCZNextActivity, reusing the caller's extras when an intent is given.
 */
public class RoleCYCZNextRoute implements ActivityLauncher {
    @Override
    public void launch(Activity act, Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        // setClass replaces any component already set on the caller's intent, aiming it at
        // RoleCYCZNextActivity while its extras stay.
        intent.setClass(act, RoleCYCZNextActivity.class);
        act.startActivity(intent);
    }
}
