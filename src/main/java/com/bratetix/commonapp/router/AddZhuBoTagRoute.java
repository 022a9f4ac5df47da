/*
 * Starts AddZhuBoTagActivity through ActivityLauncher, keeping callers decoupled from the activity
 * class.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.room.extra.yingxiang.AddZhuBoTagActivity;
import com.bratetix.commonapp.launch.base.ActivityLauncher;

/**
 * Opens AddZhuBoTagActivity, reusing the caller's extras when an intent is given.
 */
public class AddZhuBoTagRoute implements ActivityLauncher {
    @Override
    public void launch(Activity act, Intent intent) {
        if (intent == null) {
            // A null intent becomes an empty one, and the screen opens with no extras.
            intent = new Intent();
        }
        // setClass sets the target component and leaves everything else on the intent unchanged.
        intent.setClass(act, AddZhuBoTagActivity.class);
        act.startActivity(intent);
    }
}
