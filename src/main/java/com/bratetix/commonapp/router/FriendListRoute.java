/*
 * Launches FriendListSingleActivity from the given activity.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.personalfunc.friend.FriendListSingleActivity;
import com.bratetix.commonapp.launch.base.ActivityLauncher;

public class FriendListRoute implements ActivityLauncher {
    @Override
    public void launch(Activity act, Intent intent) {
        // With no intent, a new empty one is used. Otherwise the caller's extras and flags are
        // kept and only the component is set.
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(act, FriendListSingleActivity.class);
        act.startActivity(intent);
    }
}
