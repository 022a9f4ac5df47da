/*
 * Starts one fixed screen through the ActivityLauncher contract, from the activity passed in.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.shop.activity.ShopActivity;
import com.bratetix.commonapp.launch.base.ActivityLauncher;

/**
 * Opens ShopActivity, reusing the caller's extras when an intent is given.
 */
public class ShopRoute implements ActivityLauncher {
    @Override
    public void launch(Activity act, Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        // setClass replaces any component already on the caller's intent, aiming it at
        // ShopActivity while its extras stay.
        intent.setClass(act, ShopActivity.class);
        act.startActivity(intent);
    }
}
