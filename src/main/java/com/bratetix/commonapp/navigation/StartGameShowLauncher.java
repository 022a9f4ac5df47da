/*
 * Opens StartGameShowActivity from the supplied activity, forwarding the caller's intent along
 * with any extras and flags.
 */
package com.bratetix.commonapp.navigation;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.launch.base.ActivityLauncher;
import com.bratetix.commonapp.module.room.anchor.start.StartGameShowActivity;

public class StartGameShowLauncher implements ActivityLauncher {

    @Override
    public void launch(Activity activity, Intent intent) {
        Intent i=intent;
        // A null intent is swapped for a fresh one; a passed intent is retargeted in place.
        if (i==null){
            i=new Intent();
        }
        i.setClass(activity, StartGameShowActivity.class);
        activity.startActivity(i);
    }
}
