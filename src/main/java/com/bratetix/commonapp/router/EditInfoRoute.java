/*
 * Starts EditInfoActivity from the calling activity as an ActivityLauncher.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.editinfo.EditInfoActivity;
import com.bratetix.commonapp.launch.base.ActivityLauncher;

/**
 * Opens EditInfoActivity, reusing the caller's extras when an intent is given.
 */
public class EditInfoRoute implements ActivityLauncher {
    @Override
    public void launch(Activity act, Intent intent) {
        if (intent == null) {
            // When no intent is passed, an empty one is built and no extras are sent.
            intent = new Intent();
        }
        // setClass overwrites any earlier component and keeps the intent's extras and flags.
        intent.setClass(act, EditInfoActivity.class);
        act.startActivity(intent);
    }
}
