/*
 * Runnable that hides the activity's hintView with GONE, so the view also stops taking layout
 * space.
 */
package com.bratetix.commonapp.module.oto.user;

import android.view.View;

class OtoUserHideTask implements Runnable {
    final OtoUserInfoActivity activity;

    OtoUserHideTask(OtoUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hintView.setVisibility(View.GONE);
    }
}
