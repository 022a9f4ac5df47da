/*
 * Starts one fixed screen through the ActivityLauncher contract, from the activity passed in.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.room.pwdroom.RoomPwdShareActivity;
import com.bratetix.commonapp.launch.base.ActivityLauncher;

/**
 * Opens RoomPwdShareActivity, reusing the caller's extras when an intent is given.
 */
public class RoomPwdShareRoute implements ActivityLauncher {
    @Override
    public void launch(Activity act, Intent intent) {
        // Without an intent an empty one is made, so RoomPwdShareActivity opens with no extras.
        if (intent == null) {
            intent = new Intent();
        }
        // This changes the caller's own intent object.
        intent.setClass(act, RoomPwdShareActivity.class);
        act.startActivity(intent);
    }
}
