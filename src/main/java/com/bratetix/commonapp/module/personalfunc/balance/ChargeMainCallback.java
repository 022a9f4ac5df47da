/*
 * Routes the three PayTypeDialog choices to the matching pay methods of ChargeMainActivity's
 * payHelper. A choice made while payHelper is still null does nothing.
 */
package com.bratetix.commonapp.module.personalfunc.balance;

import com.bratetix.commonapp.dialog.common.paytype.PayTypeDialog;

class ChargeMainCallback extends PayTypeDialog.Listener {
    final ChargeMainActivity activity;

    ChargeMainCallback(ChargeMainActivity activity) {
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
