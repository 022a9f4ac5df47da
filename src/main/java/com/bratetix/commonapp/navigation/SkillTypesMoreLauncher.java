/*
 * Opens SkillTypesMoreActivity from the supplied activity, carrying over the extras and flags of
 * the caller's intent.
 */
package com.bratetix.commonapp.navigation;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.launch.base.ActivityLauncher;
import com.bratetix.commonapp.module.skilluser.types.SkillTypesMoreActivity;

public class SkillTypesMoreLauncher implements ActivityLauncher {

    @Override
    public void launch(Activity activity, Intent intent) {
        Intent i=intent;
        // A missing intent is replaced with an empty one; a given intent has its component
        // overwritten in place.
        if (i==null){
            i=new Intent();
        }
        i.setClass(activity, SkillTypesMoreActivity.class);
        activity.startActivity(i);
    }
}
