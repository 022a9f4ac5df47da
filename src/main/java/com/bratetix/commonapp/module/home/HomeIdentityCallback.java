/*
 * Dialog callback that opens the route named IDENTITYACTIVITY when the user confirms. Dismissal
 * only calls the superclass.
 */
package com.bratetix.commonapp.module.home;

import com.bratetix.commonapp.module.room.dialog.GotoVerifyDialog;
import com.bratetix.commonapp.router.activity.ActivityRouter;

class HomeIdentityCallback extends GotoVerifyDialog.Callback2 {
    final HomeActivity activity;

    HomeIdentityCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        // Passes null as the extra argument when starting that route.
        ActivityRouter.getRoute("IDENTITYACTIVITY").startActivity(activity, null);
    }

    @Override
    public void onDismiss2() {
        super.onDismiss2();
    }
}
