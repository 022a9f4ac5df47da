/*
 * Starts one fixed screen through the ActivityLauncher contract, always from the activity passed
 * in.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.personalfunc.shouyi.tuiguangrecord.TuiGuangShouyiRecordActivity;
import com.bratetix.commonapp.launch.base.ActivityLauncher;

/**
 * Opens TuiGuangShouyiRecordActivity, reusing the caller's extras when an intent is given.
 */
public class TuiGuangShouyiRecordRoute implements ActivityLauncher {
    @Override
    public void launch(Activity act, Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        // setClass replaces any component already set on the caller's intent, aiming it at
        // TuiGuangShouyiRecordActivity while its action and extras stay.
        intent.setClass(act, TuiGuangShouyiRecordActivity.class);
        act.startActivity(intent);
    }
}
