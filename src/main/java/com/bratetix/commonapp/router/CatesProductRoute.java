/*
 * Starts CatesProductActivity through the ActivityLauncher interface, without callers naming the
 * activity.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.yushang.activity.search.CatesProductActivity;
import com.bratetix.commonapp.launch.base.ActivityLauncher;

/**
 * Opens CatesProductActivity, reusing the caller's extras when an intent is given.
 */
public class CatesProductRoute implements ActivityLauncher {
    @Override
    public void launch(Activity act, Intent intent) {
        if (intent == null) {
            // No intent means an empty one, so the screen gets no extras.
            intent = new Intent();
        }
        // setClass overwrites any earlier component and keeps the intent's action, flags and
        // extras.
        intent.setClass(act, CatesProductActivity.class);
        act.startActivity(intent);
    }
}
