/*
 * Starts the search module's get-location activity for the given caller.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.search.activity.AmapGetLocationActivity;
import com.bratetix.commonapp.launch.base.ActivityLauncher;

public class AmapGetLocationRoute implements ActivityLauncher {
    @Override
    public void launch(Activity act, Intent intent) {
        // Null becomes an empty intent. A supplied intent keeps its extras, and setClass replaces
        // any earlier target.
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(act, AmapGetLocationActivity.class);
        act.startActivity(intent);
    }
}
