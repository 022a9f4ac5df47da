/*
 * Starts one fixed screen through the ActivityLauncher contract, from the activity passed in.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.dynamic.activity.publish.PublishChooseActivity;
import com.bratetix.commonapp.launch.base.ActivityLauncher;

/**
 * Opens PublishChooseActivity, reusing the caller's extras when an intent is given.
 */
public class PublishChooseRoute implements ActivityLauncher {
    @Override
    public void launch(Activity act, Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        // setClass replaces any component already set on the caller's intent, aiming it at
        // PublishChooseActivity while its extras stay.
        intent.setClass(act, PublishChooseActivity.class);
        act.startActivity(intent);
    }
}
