package com.bratetix.commonapp.router;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.room.anchor.start.StartShowActivity;
import com.bratetix.commonapp.launch.base.ActivityLauncher;

/**
 * Opens StartShowActivity, reusing the caller's extras when an intent is given.
 */
public class StartShowRoute implements ActivityLauncher {
    @Override
    public void launch(Activity act, Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(act, StartShowActivity.class);
        act.startActivity(intent);
    }
}
