/*
 * Starts KaiShouHuHalfActivity from the shop module for the calling activity.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.shop.activity.shouhu.KaiShouHuHalfActivity;
import com.bratetix.commonapp.launch.base.ActivityLauncher;

public class KaiShouHuHalfRoute implements ActivityLauncher {
    @Override
    public void launch(Activity act, Intent intent) {
        // An empty intent stands in for null. Otherwise extras pass through, and setClass
        // overrides any prior component.
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(act, KaiShouHuHalfActivity.class);
        act.startActivity(intent);
    }
}
