/*
 * Starts BindMobileActivity through the ActivityLauncher interface.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.setting.bind.BindMobileActivity;
import com.bratetix.commonapp.launch.base.ActivityLauncher;

/**
 * Opens BindMobileActivity, reusing the caller's extras when an intent is given.
 */
public class BindMobileRoute implements ActivityLauncher {
    @Override
    public void launch(Activity act, Intent intent) {
        if (intent == null) {
            // A null intent is replaced by an empty one, so the screen receives no extras.
            intent = new Intent();
        }
        // Any component the caller put on the intent is overwritten, while its extras and flags
        // are kept.
        intent.setClass(act, BindMobileActivity.class);
        act.startActivity(intent);
    }
}
