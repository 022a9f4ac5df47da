/*
 * Starts BuyZuoJiaActivity from the calling activity through ActivityLauncher.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.shop.fragment.zuojia.buy.BuyZuoJiaActivity;
import com.bratetix.commonapp.launch.base.ActivityLauncher;

/**
 * Opens BuyZuoJiaActivity, reusing the caller's extras when an intent is given.
 */
public class BuyZuoJiaRoute implements ActivityLauncher {
    @Override
    public void launch(Activity act, Intent intent) {
        if (intent == null) {
            // A missing intent becomes an empty one, so the screen starts without extras.
            intent = new Intent();
        }
        // Only the component is set, and everything else the caller put on the intent is kept.
        intent.setClass(act, BuyZuoJiaActivity.class);
        act.startActivity(intent);
    }
}
