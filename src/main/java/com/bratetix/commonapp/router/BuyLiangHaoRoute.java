/*
 * Starts BuyLiangHaoActivity through ActivityLauncher, so callers do not refer to the activity
 * directly.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.shop.fragment.lianghao.buy.BuyLiangHaoActivity;
import com.bratetix.commonapp.launch.base.ActivityLauncher;

/**
 * Opens BuyLiangHaoActivity, reusing the caller's extras when an intent is given.
 */
public class BuyLiangHaoRoute implements ActivityLauncher {
    @Override
    public void launch(Activity act, Intent intent) {
        if (intent == null) {
            // With no intent, an empty one is used and the screen gets no extras.
            intent = new Intent();
        }
        // setClass fixes the target screen and keeps the caller's extras and flags.
        intent.setClass(act, BuyLiangHaoActivity.class);
        act.startActivity(intent);
    }
}
