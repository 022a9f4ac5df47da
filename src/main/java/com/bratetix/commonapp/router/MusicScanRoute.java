/*
 * Starts one fixed screen through the ActivityLauncher contract, from the activity passed in.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.room.extra.music.scan.MusicScanActivity;
import com.bratetix.commonapp.launch.base.ActivityLauncher;

/**
 * Opens MusicScanActivity, reusing the caller's extras when an intent is given.
 */
public class MusicScanRoute implements ActivityLauncher {
    @Override
    public void launch(Activity act, Intent intent) {
        // Without an intent an empty one is made, so MusicScanActivity opens with no extras.
        if (intent == null) {
            intent = new Intent();
        }
        // This changes the caller's own intent object.
        intent.setClass(act, MusicScanActivity.class);
        act.startActivity(intent);
    }
}
