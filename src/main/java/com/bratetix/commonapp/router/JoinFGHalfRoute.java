/*
 * Starts JoinFGHalfActivity through ActivityLauncher, so callers do not refer to the activity
 * class.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.shop.activity.fansgroup.JoinFGHalfActivity;
import com.bratetix.commonapp.launch.base.ActivityLauncher;

/**
 * Opens JoinFGHalfActivity, reusing the caller's extras when an intent is given.
 */
public class JoinFGHalfRoute implements ActivityLauncher {
    @Override
    public void launch(Activity act, Intent intent) {
        if (intent == null) {
            // When no intent is given, an empty one is used and nothing extra is sent.
            intent = new Intent();
        }
        // Only the component changes; the extras and flags the caller set pass through unchanged.
        intent.setClass(act, JoinFGHalfActivity.class);
        act.startActivity(intent);
    }
}
