/*
 * Resends a stored address message. It copies resendTable.address into the helper's shared
 * messageText, sends it as text, stores the result in the row's success flag, saves the row, then
 * posts statusEvent so subscribers see the new state.
 */
package com.bratetix.commonapp.module.message.chat.worker;

import org.greenrobot.eventbus.EventBus;

class AddressMessageTask implements Runnable {
    final ChatMsgHelper presenter;

    AddressMessageTask(ChatMsgHelper presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.messageText = presenter.resendTable.address;
        presenter.resendTable.success = presenter.sendTextMessage();
        presenter.getChatDao().update(presenter.resendTable);
        EventBus.getDefault().post(presenter.statusEvent);
    }
}
