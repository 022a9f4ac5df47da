/*
 * Starts H5SingleActivity through the ActivityLauncher interface from the given activity.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.widget.activity.web.H5SingleActivity;
import com.bratetix.commonapp.launch.base.ActivityLauncher;

/**
 * Opens H5SingleActivity, reusing the caller's extras when an intent is given.
 */
public class H5SingleRoute implements ActivityLauncher {
    @Override
    public void launch(Activity act, Intent intent) {
        if (intent == null) {
            // When no intent is passed, an empty one is used and no extras are sent.
            intent = new Intent();
        }
        // setClass sets the target component only, keeping the caller's extras and flags.
        intent.setClass(act, H5SingleActivity.class);
        act.startActivity(intent);
    }
}
