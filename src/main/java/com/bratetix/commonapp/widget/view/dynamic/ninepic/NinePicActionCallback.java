/*
 * Confirm listener for the buy-video tip dialog. On confirm, it reads the view's pendingAction at
 * that moment, not when the listener was built, and passes it to realDoAction.
 */
package com.bratetix.commonapp.widget.view.dynamic.ninepic;

import com.bratetix.commonapp.module.dynamic.shoufei.BuyVideoTipDialog;

class NinePicActionCallback extends BuyVideoTipDialog.TipConfirmListener {

    final DynamicNinePicView view;

    NinePicActionCallback(DynamicNinePicView view) {
        this.view = view;
    }

    @Override
    public void onConfirm() {
        view.realDoAction(view.pendingAction);
    }
}
