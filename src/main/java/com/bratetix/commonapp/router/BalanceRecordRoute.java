/*
 * Starts BalanceRecordActivity from the calling activity as an ActivityLauncher.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.personalfunc.balance.record.BalanceRecordActivity;
import com.bratetix.commonapp.launch.base.ActivityLauncher;

/**
 * Opens BalanceRecordActivity, reusing the caller's extras when an intent is given.
 */
public class BalanceRecordRoute implements ActivityLauncher {
    @Override
    public void launch(Activity act, Intent intent) {
        if (intent == null) {
            // When no intent is passed, an empty one is used and no extras are sent.
            intent = new Intent();
        }
        intent.setClass(act, BalanceRecordActivity.class);
        // Started from an Activity, so the usual task handling applies and no new-task flag is
        // needed.
        act.startActivity(intent);
    }
}
