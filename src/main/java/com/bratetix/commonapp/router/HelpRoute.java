/*
 * Starts HelpActivity through the shared ActivityLauncher interface.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.setting.help.HelpActivity;
import com.bratetix.commonapp.launch.base.ActivityLauncher;

/**
 * Opens HelpActivity, reusing the caller's extras when an intent is given.
 */
public class HelpRoute implements ActivityLauncher {
    @Override
    public void launch(Activity act, Intent intent) {
        if (intent == null) {
            // A missing intent is replaced by an empty one, so the screen gets no extras.
            intent = new Intent();
        }
        // Overwrites just the component and leaves the intent's extras and flags as the caller set
        // them.
        intent.setClass(act, HelpActivity.class);
        act.startActivity(intent);
    }
}
