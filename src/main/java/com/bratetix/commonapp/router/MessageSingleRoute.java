/*
 * Opens MessageSingleActivity. ActivityRouteRegistry binds this class to two keys.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.message.activity.MessageSingleActivity;
import com.bratetix.commonapp.launch.base.ActivityLauncher;

public class MessageSingleRoute implements ActivityLauncher {
    @Override
    public void launch(Activity act, Intent intent) {
        // Null becomes an empty intent, and a caller's intent keeps its extras with only its
        // component reset.
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(act, MessageSingleActivity.class);
        act.startActivity(intent);
    }
}
