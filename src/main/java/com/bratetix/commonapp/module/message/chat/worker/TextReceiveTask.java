/*
 * Resends a stored text row. It puts resendTable.text into the shared messageText, sends it as
 * text, stores the result in the row's success flag, updates the row and posts statusEvent.
 */
package com.bratetix.commonapp.module.message.chat.worker;

import org.greenrobot.eventbus.EventBus;

class TextReceiveTask implements Runnable {
    final ChatMsgHelper presenter;

    TextReceiveTask(ChatMsgHelper presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.messageText = presenter.resendTable.text;
        presenter.resendTable.success = presenter.sendTextMessage();
        presenter.getChatDao().update(presenter.resendTable);
        EventBus.getDefault().post(presenter.statusEvent);
    }
}
