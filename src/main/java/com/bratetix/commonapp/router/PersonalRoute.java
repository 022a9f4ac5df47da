/*
 * Starts one fixed screen through the ActivityLauncher contract, from the activity passed in.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.personal.PersonalActivity;
import com.bratetix.commonapp.launch.base.ActivityLauncher;

/**
 * Opens PersonalActivity, reusing the caller's extras when an intent is given.
 */
public class PersonalRoute implements ActivityLauncher {
    @Override
    public void launch(Activity act, Intent intent) {
        // Without an intent an empty one is made, so PersonalActivity opens with no extras.
        if (intent == null) {
            intent = new Intent();
        }
        // This changes the caller's own intent object.
        intent.setClass(act, PersonalActivity.class);
        act.startActivity(intent);
    }
}
