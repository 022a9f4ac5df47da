/*
 * Starts CloudSearchActvity through the ActivityLauncher interface from the given activity.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud.CloudSearchActvity;
import com.bratetix.commonapp.launch.base.ActivityLauncher;

/**
 * Opens CloudSearchActvity, reusing the caller's extras when an intent is given.
 */
public class CloudSearchRoute implements ActivityLauncher {
    @Override
    public void launch(Activity act, Intent intent) {
        if (intent == null) {
            // A missing intent is replaced by an empty one, so the screen gets no extras.
            intent = new Intent();
        }
        // setClass points the intent at CloudSearchActvity and keeps the caller's extras and
        // flags.
        intent.setClass(act, CloudSearchActvity.class);
        act.startActivity(intent);
    }
}
