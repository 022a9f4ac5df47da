/*
 * Starts ChatActivity through the shared ActivityLauncher interface.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.message.chat.ChatActivity;
import com.bratetix.commonapp.launch.base.ActivityLauncher;

/**
 * Opens ChatActivity, reusing the caller's extras when an intent is given.
 */
public class ChatRoute implements ActivityLauncher {
    @Override
    public void launch(Activity act, Intent intent) {
        if (intent == null) {
            // When the caller passes no intent, the screen opens with an empty one.
            intent = new Intent();
        }
        // setClass replaces the component and leaves the caller's extras and flags untouched.
        intent.setClass(act, ChatActivity.class);
        act.startActivity(intent);
    }
}
