/*
 * Starts StarMatchActivity from the given activity, reusing the caller's intent so its extras are
 * kept.
 */
package com.bratetix.commonapp.navigation;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.launch.base.ActivityLauncher;
import com.bratetix.commonapp.module.search.activity.star.StarMatchActivity;

public class StarMatchLauncher implements ActivityLauncher {

    @Override
    public void launch(Activity activity, Intent intent) {
        Intent i=intent;
        // Null input falls back to a new intent; otherwise setClass changes the caller's intent.
        if (i==null){
            i=new Intent();
        }
        i.setClass(activity, StarMatchActivity.class);
        activity.startActivity(i);
    }
}
