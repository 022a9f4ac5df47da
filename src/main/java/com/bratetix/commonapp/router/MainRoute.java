/*
 * Starts one fixed screen through the ActivityLauncher contract, from the activity passed in.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.main.MainActivity;
import com.bratetix.commonapp.launch.base.ActivityLauncher;

/**
 * Opens MainActivity, reusing the caller's extras when an intent is given.
 */
public class MainRoute implements ActivityLauncher {
    @Override
    public void launch(Activity act, Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        // setClass replaces any component already on the caller's intent, aiming it at
        // MainActivity while its extras stay.
        intent.setClass(act, MainActivity.class);
        act.startActivity(intent);
    }
}
