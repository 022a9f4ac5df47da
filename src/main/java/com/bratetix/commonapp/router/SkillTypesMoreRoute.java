package com.bratetix.commonapp.router;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.skilluser.types.SkillTypesMoreActivity;
import com.bratetix.commonapp.launch.base.ActivityLauncher;

/**
 * Opens SkillTypesMoreActivity, reusing the caller's extras when an intent is given.
 */
public class SkillTypesMoreRoute implements ActivityLauncher {
    @Override
    public void launch(Activity act, Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(act, SkillTypesMoreActivity.class);
        act.startActivity(intent);
    }
}
