/*
 * Starts BindWxActivity through the shared ActivityLauncher interface.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.setting.bind.BindWxActivity;
import com.bratetix.commonapp.launch.base.ActivityLauncher;

/**
 * Opens BindWxActivity, reusing the caller's extras when an intent is given.
 */
public class BindWxRoute implements ActivityLauncher {
    @Override
    public void launch(Activity act, Intent intent) {
        if (intent == null) {
            // With no intent given, an empty one is built and no extras are passed.
            intent = new Intent();
        }
        // Only the component changes; the caller's extras, action and flags pass through as they
        // are.
        intent.setClass(act, BindWxActivity.class);
        act.startActivity(intent);
    }
}
