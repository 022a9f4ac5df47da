/*
 * Starts JiaZuListActivity through the shared ActivityLauncher interface.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.clan.list.JiaZuListActivity;
import com.bratetix.commonapp.launch.base.ActivityLauncher;

/**
 * Opens JiaZuListActivity, reusing the caller's extras when an intent is given.
 */
public class JiaZuListRoute implements ActivityLauncher {
    @Override
    public void launch(Activity act, Intent intent) {
        if (intent == null) {
            // A null intent is replaced by an empty one, so the screen receives no extras.
            intent = new Intent();
        }
        // setClass overwrites any component on the intent and keeps its extras and flags.
        intent.setClass(act, JiaZuListActivity.class);
        act.startActivity(intent);
    }
}
