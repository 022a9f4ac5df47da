/*
 * Starts ChargeMainActivity from the given activity as an ActivityLauncher.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.personalfunc.balance.ChargeMainActivity;
import com.bratetix.commonapp.launch.base.ActivityLauncher;

/**
 * Opens ChargeMainActivity, reusing the caller's extras when an intent is given.
 */
public class ChargeMainRoute implements ActivityLauncher {
    @Override
    public void launch(Activity act, Intent intent) {
        if (intent == null) {
            // A null intent is swapped for an empty one, so no extras are passed.
            intent = new Intent();
        }
        // Overwrites the intent's component only, so the caller's extras still arrive.
        intent.setClass(act, ChargeMainActivity.class);
        act.startActivity(intent);
    }
}
