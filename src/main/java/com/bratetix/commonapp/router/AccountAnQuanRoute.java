/*
 * Starts AccountAnQuanActivity through the shared ActivityLauncher interface, so callers need not
 * name the activity.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.setting.anquan.AccountAnQuanActivity;
import com.bratetix.commonapp.launch.base.ActivityLauncher;

/**
 * Opens AccountAnQuanActivity, reusing the caller's extras when an intent is given.
 */
public class AccountAnQuanRoute implements ActivityLauncher {
    @Override
    public void launch(Activity act, Intent intent) {
        if (intent == null) {
            // Without an intent the screen starts with no extras.
            intent = new Intent();
        }
        // setClass replaces any component the caller set, but keeps the action, flags and extras.
        intent.setClass(act, AccountAnQuanActivity.class);
        act.startActivity(intent);
    }
}
