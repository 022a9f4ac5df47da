/*
 * Starts TagLiveWithActvity from the given activity.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.taglive.TagLiveWithActvity;
import com.bratetix.commonapp.launch.base.ActivityLauncher;

public class TagLiveRoute implements ActivityLauncher {
    @Override
    public void launch(Activity act, Intent intent) {
        // Passing null yields a blank intent. With a supplied intent, the extras stay and setClass
        // sets the target.
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(act, TagLiveWithActvity.class);
        act.startActivity(intent);
    }
}
