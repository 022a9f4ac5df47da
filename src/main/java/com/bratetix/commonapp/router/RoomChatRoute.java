/*
 * Starts one fixed screen through the ActivityLauncher contract, from the activity passed in.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.message.chat.RoomChatActivity;
import com.bratetix.commonapp.launch.base.ActivityLauncher;

/**
 * Opens RoomChatActivity, reusing the caller's extras when an intent is given.
 */
public class RoomChatRoute implements ActivityLauncher {
    @Override
    public void launch(Activity act, Intent intent) {
        // A null intent becomes an empty one, so RoomChatActivity then opens with no extras.
        if (intent == null) {
            intent = new Intent();
        }
        // The caller's intent object itself is changed here.
        intent.setClass(act, RoomChatActivity.class);
        act.startActivity(intent);
    }
}
