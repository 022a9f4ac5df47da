/*
 * Links PayDialog's confirm action back to RoomLQAdvListView, running the base confirm handling
 * first and then opening the payment page.
 */
package com.bratetix.commonapp.widget.view.roomlqadv;

import com.bratetix.commonapp.ui.dialog.pay.PayDialog;

class RoomLQAdvPayCallback extends PayDialog.PayDialogCallback {
    final RoomLQAdvListView view;

    RoomLQAdvPayCallback(RoomLQAdvListView view) {
        super();
        this.view = view;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        view.openPayPage();
    }
}
