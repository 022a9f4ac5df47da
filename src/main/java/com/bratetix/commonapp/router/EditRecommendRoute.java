/*
 * Starts EditRecommendActivity through the shared ActivityLauncher interface.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.editinfo.EditRecommendActivity;
import com.bratetix.commonapp.launch.base.ActivityLauncher;

/**
 * Opens EditRecommendActivity, reusing the caller's extras when an intent is given.
 */
public class EditRecommendRoute implements ActivityLauncher {
    @Override
    public void launch(Activity act, Intent intent) {
        if (intent == null) {
            // A null intent is replaced by an empty one, so nothing extra reaches the screen.
            intent = new Intent();
        }
        // Sets only the component; the caller's action, flags and extras pass through.
        intent.setClass(act, EditRecommendActivity.class);
        act.startActivity(intent);
    }
}
