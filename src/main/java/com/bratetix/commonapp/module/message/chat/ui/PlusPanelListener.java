/*
 * Passes the copy and forward callbacks of the forward-options dialog to ChatPlusController, as
 * copyMessage and forwardMessage; all other OptionListener callbacks keep their inherited
 * behaviour.
 */
package com.bratetix.commonapp.module.message.chat.ui;

import com.bratetix.commonapp.module.message.plus.ForwardOptionsDialog;

class PlusPanelListener extends ForwardOptionsDialog.OptionListener{
    final ChatPlusController controller;
    PlusPanelListener(ChatPlusController controller){
        this.controller=controller;
    }

    @Override
    public void onCopy() {
        controller.copyMessage();
    }

    @Override
    public void onForward() {
        controller.forwardMessage();
    }
}
