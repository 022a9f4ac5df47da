/*
 * Starts CityChooseActivity from the calling activity through ActivityLauncher.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.city.activity.CityChooseActivity;
import com.bratetix.commonapp.launch.base.ActivityLauncher;

/**
 * Opens CityChooseActivity, reusing the caller's extras when an intent is given.
 */
public class CityChooseRoute implements ActivityLauncher {
    @Override
    public void launch(Activity act, Intent intent) {
        if (intent == null) {
            // A null intent becomes an empty intent, so the screen receives no extras.
            intent = new Intent();
        }
        // Only the component is set here; everything else on the intent is passed on unchanged.
        intent.setClass(act, CityChooseActivity.class);
        act.startActivity(intent);
    }
}
