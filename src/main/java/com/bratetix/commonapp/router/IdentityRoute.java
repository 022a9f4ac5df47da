/*
 * Starts IdentityActivity from the calling activity as an ActivityLauncher.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.identy.IdentityActivity;
import com.bratetix.commonapp.launch.base.ActivityLauncher;

/**
 * Opens IdentityActivity, reusing the caller's extras when an intent is given.
 */
public class IdentityRoute implements ActivityLauncher {
    @Override
    public void launch(Activity act, Intent intent) {
        if (intent == null) {
            // With no intent, an empty one is built and no extras are passed.
            intent = new Intent();
        }
        // Only the component is set, so extras the caller added reach the screen.
        intent.setClass(act, IdentityActivity.class);
        act.startActivity(intent);
    }
}
