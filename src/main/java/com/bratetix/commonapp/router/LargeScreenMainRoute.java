/*
 * Opens LargeScreenMainActivity from the dynamic module for the caller.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.dynamic.activity.LargeScreenMainActivity;
import com.bratetix.commonapp.launch.base.ActivityLauncher;

public class LargeScreenMainRoute implements ActivityLauncher {
    @Override
    public void launch(Activity act, Intent intent) {
        // Null is replaced by a fresh intent before setClass runs, and the caller's extras carry
        // over.
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(act, LargeScreenMainActivity.class);
        act.startActivity(intent);
    }
}
