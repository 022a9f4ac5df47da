/*
 * Starts AccountProtectActivity from the given activity through the ActivityLauncher interface.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.login.protect.AccountProtectActivity;
import com.bratetix.commonapp.launch.base.ActivityLauncher;

/**
 * Opens AccountProtectActivity, reusing the caller's extras when an intent is given.
 */
public class AccountProtectRoute implements ActivityLauncher {
    @Override
    public void launch(Activity act, Intent intent) {
        if (intent == null) {
            // A missing intent is replaced by an empty one, so no extras are passed.
            intent = new Intent();
        }
        // Only the component is overwritten here, so the caller's extras and flags reach the new
        // screen.
        intent.setClass(act, AccountProtectActivity.class);
        act.startActivity(intent);
    }
}
