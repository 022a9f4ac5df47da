/*
 * Starts HomeActivity from the calling activity through ActivityLauncher.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.home.HomeActivity;
import com.bratetix.commonapp.launch.base.ActivityLauncher;

public class HomeRoute implements ActivityLauncher {
    @Override
    public void launch(Activity act, Intent intent) {
        // A null intent becomes a new one. setClass then fixes the target while keeping any caller
        // extras.
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(act, HomeActivity.class);
        act.startActivity(intent);
    }
}
