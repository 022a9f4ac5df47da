/*
 * Starts MessageMainActivity from the calling activity.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.message.activity.MessageMainActivity;
import com.bratetix.commonapp.launch.base.ActivityLauncher;

public class MessageMainRoute implements ActivityLauncher {
    @Override
    public void launch(Activity act, Intent intent) {
        // A fresh intent replaces null, so callers may pass none. A given intent keeps its extras
        // and flags while setClass sets the target.
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(act, MessageMainActivity.class);
        act.startActivity(intent);
    }
}
