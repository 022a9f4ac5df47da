/*
 * Starts ForgetActivity through the shared ActivityLauncher interface.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.login.password.forget.ForgetActivity;
import com.bratetix.commonapp.launch.base.ActivityLauncher;

/**
 * Opens ForgetActivity, reusing the caller's extras when an intent is given.
 */
public class ForgetRoute implements ActivityLauncher {
    @Override
    public void launch(Activity act, Intent intent) {
        if (intent == null) {
            // A null intent is swapped for an empty one, so the screen receives no extras.
            intent = new Intent();
        }
        // setClass overwrites any component on the intent and keeps its extras, action and flags.
        intent.setClass(act, ForgetActivity.class);
        act.startActivity(intent);
    }
}
