/*
 * Starts ExchangeActivity through ActivityLauncher, so callers need not reference the activity.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.personalfunc.shouyi.duihuanrecord.ExchangeActivity;
import com.bratetix.commonapp.launch.base.ActivityLauncher;

/**
 * Opens ExchangeActivity, reusing the caller's extras when an intent is given.
 */
public class ExchangeRoute implements ActivityLauncher {
    @Override
    public void launch(Activity act, Intent intent) {
        if (intent == null) {
            // With no intent, an empty one is used and the screen receives no extras.
            intent = new Intent();
        }
        // Any component already set is overwritten, while the extras and flags the caller set are
        // kept.
        intent.setClass(act, ExchangeActivity.class);
        act.startActivity(intent);
    }
}
