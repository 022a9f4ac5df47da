/*
 * Starts GameShouyiRecordActivity through ActivityLauncher, so callers do not name the activity
 * class.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.personalfunc.shouyi.gamerecord.GameShouyiRecordActivity;
import com.bratetix.commonapp.launch.base.ActivityLauncher;

/**
 * Opens GameShouyiRecordActivity, reusing the caller's extras when an intent is given.
 */
public class GameShouyiRecordRoute implements ActivityLauncher {
    @Override
    public void launch(Activity act, Intent intent) {
        if (intent == null) {
            // With no intent given, an empty one is built and no extras reach the screen.
            intent = new Intent();
        }
        // Only the component changes here; the caller's extras and flags are passed through
        // unchanged.
        intent.setClass(act, GameShouyiRecordActivity.class);
        act.startActivity(intent);
    }
}
