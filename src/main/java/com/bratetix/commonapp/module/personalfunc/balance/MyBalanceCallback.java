/*
 * Passes the three PayTypeDialog choices on to MyBalanceActivity's payHelper, one method per
 * choice. A choice made before payHelper exists is ignored.
 */
package com.bratetix.commonapp.module.personalfunc.balance;

import com.bratetix.commonapp.dialog.common.paytype.PayTypeDialog;

class MyBalanceCallback extends PayTypeDialog.Listener {
    final MyBalanceActivity activity;

    MyBalanceCallback(MyBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFirstType() {
        if (activity.payHelper != null) {
            activity.payHelper.payByFirstType();
        }
    }

    @Override
    public void onSecondType() {
        if (activity.payHelper != null) {
            activity.payHelper.payBySecondType();
        }

    }

    @Override
    public void onThirdType() {
        if (activity.payHelper != null) {
            activity.payHelper.payByThirdType();
        }
    }
}
