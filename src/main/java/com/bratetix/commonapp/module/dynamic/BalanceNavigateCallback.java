/*
 * Confirm handler for BuyVideoResultDialog: when constructed without balance, it opens the
 * activity routed as BALANCEACTIVITY on confirm; otherwise confirming does nothing.
 */
package com.bratetix.commonapp.module.dynamic;

import android.app.Activity;

import com.bratetix.commonapp.module.dynamic.shoufei.BuyVideoResultDialog;
import com.bratetix.commonapp.router.activity.ActivityRouter;

class BalanceNavigateCallback extends BuyVideoResultDialog.ResultConfirmListener {
    final DynamicDataManager owner;
    /**
     * Set from the constructor's z argument; a true value makes onConfirm a no-op.
     */
    final boolean hasBalance;
    final Activity activity;

    BalanceNavigateCallback(DynamicDataManager owner, boolean z, Activity activity) {
        this.owner = owner;
        this.hasBalance = z;
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        if (!hasBalance) {
            // The route is started with a null argument.
            ActivityRouter.getRoute("BALANCEACTIVITY").startActivity(activity, null);
        }
    }
}
