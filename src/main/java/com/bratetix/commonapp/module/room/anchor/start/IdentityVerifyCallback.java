/*
 * Responds to the go-verify dialog on a start-show screen. Confirming runs the parent handling and
 * then opens the activity routed as "IDENTITYACTIVITY". Dismissing runs the parent handling and
 * then closes the start-show screen.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import com.bratetix.commonapp.module.room.dialog.GotoVerifyDialog;
import com.bratetix.commonapp.router.activity.ActivityRouter;

class IdentityVerifyCallback extends GotoVerifyDialog.Callback2 {

    final BaseStartShowActivity activity;


    IdentityVerifyCallback(BaseStartShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        ActivityRouter.getRoute("IDENTITYACTIVITY").startActivity(activity, null);
    }

    @Override
    public void onDismiss2() {
        super.onDismiss2();
        activity.finish();
    }
}
