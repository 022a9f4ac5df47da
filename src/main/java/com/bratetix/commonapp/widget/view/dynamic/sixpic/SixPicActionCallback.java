/*
 * Confirm listener for the buy-video tip dialog. On confirm, it reads the six-picture view's
 * pendingAction at that moment and passes it to realDoAction.
 */
package com.bratetix.commonapp.widget.view.dynamic.sixpic;

import com.bratetix.commonapp.module.dynamic.shoufei.BuyVideoTipDialog;

class SixPicActionCallback extends BuyVideoTipDialog.TipConfirmListener {

    final DynamicSixPicView view;

    SixPicActionCallback(DynamicSixPicView view) {
        this.view = view;
    }

    @Override
    public void onConfirm() {
        view.realDoAction(view.pendingAction);
    }
}
