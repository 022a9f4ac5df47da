/*
 * Starts one fixed screen through the ActivityLauncher contract, always from the activity passed
 * in.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.personalfunc.shouyi.xingtanrecord.XingTanShouyiRecordActivity;
import com.bratetix.commonapp.launch.base.ActivityLauncher;

/**
 * Opens XingTanShouyiRecordActivity, reusing the caller's extras when an intent is given.
 */
public class XingTanShouyiRecordRoute implements ActivityLauncher {
    @Override
    public void launch(Activity act, Intent intent) {
        // Without an intent an empty one is made, so XingTanShouyiRecordActivity opens with no
        // extras; otherwise its action and extras stay.
        if (intent == null) {
            intent = new Intent();
        }
        // This changes the caller's own intent object, not a copy.
        intent.setClass(act, XingTanShouyiRecordActivity.class);
        act.startActivity(intent);
    }
}
