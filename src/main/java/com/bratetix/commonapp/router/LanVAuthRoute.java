/*
 * Starts LanVAuthActivity from the given activity.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.personalfunc.lanv.LanVAuthActivity;
import com.bratetix.commonapp.launch.base.ActivityLauncher;

public class LanVAuthRoute implements ActivityLauncher {
    @Override
    public void launch(Activity act, Intent intent) {
        // When the caller passes null, an empty intent is built. A passed intent keeps its extras
        // and gets this class as its target.
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(act, LanVAuthActivity.class);
        act.startActivity(intent);
    }
}
