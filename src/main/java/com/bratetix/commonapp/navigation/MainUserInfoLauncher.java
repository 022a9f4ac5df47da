/*
 * An ActivityLauncher that opens MainUserInfoActivity, reusing the caller's intent, and its
 * extras, when one is given.
 */
package com.bratetix.commonapp.navigation;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.launch.base.ActivityLauncher;
import com.bratetix.commonapp.module.personal.MainUserInfoActivity;

/**
 * Opens MainUserInfoActivity, the fourth tab of the main screens; a null intent becomes an empty
 * one, otherwise the caller's extras are carried over.
 */
public class MainUserInfoLauncher implements ActivityLauncher {

    @Override
    public void launch(Activity activity, Intent intent) {
        Intent i = intent;
        // A null intent becomes an empty one so setClass has something to work on.
        if (i == null) {
            i = new Intent();
        }
        i.setClass(activity, MainUserInfoActivity.class);
        activity.startActivity(i);
    }
}
