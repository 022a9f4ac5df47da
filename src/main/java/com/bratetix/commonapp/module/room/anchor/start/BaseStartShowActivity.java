/*
 * Chains the router activity's listener setup into the onInitListeners hook and gives subclasses
 * an empty onClick to call through super. At the end of setup, onSetupDone may hold back an
 * unverified user with the verify dialog.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import android.os.Bundle;
import android.view.View;

import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.dialog.GotoVerifyDialog;

/**
 * 开播准备页基类
 * Common part of the start screens: clicks go to onClick, listeners are set in onInitListeners, and
 * once the screen is set up only a verified user may go on (the others are sent to verify).
 */
public abstract class BaseStartShowActivity extends BaseRouterActivity implements View.OnClickListener {

    private GotoVerifyDialog verifyDialog;

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        // The parent's setup runs before the subclass hook.
        super.initListeners(savedInstanceState);
        onInitListeners(savedInstanceState);
    }

    protected void onInitListeners(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {

    }

    public void showTip(String msg) {
        showToast(msg);
    }

    /**
     * Called when the screen is ready. With checkIdentity an unverified user gets the verify
     * dialog: confirm opens the identity screen, closing it closes this screen.
     */
    protected void onSetupDone(boolean checkIdentity) {
        if (!checkIdentity) {
            return;
        }
        UserCache cache = UserCache.getInstance().getCache();
        // With no cached user, or one already verified, no dialog is shown.
        if (cache == null || cache.isVerified()) {
            return;
        }
        // The dialog is built once and reused, so repeated calls do not attach new callbacks.
        if (verifyDialog == null) {
            verifyDialog = new GotoVerifyDialog(this);
            verifyDialog.setCallback(new IdentityVerifyCallback(this));
        }
        verifyDialog.show();
    }
}
