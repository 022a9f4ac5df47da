/*
 * Resends a stored file message. It loads the row's file path, interval and type into the helper's
 * shared fields, calls the argument-less sendFileMessage, writes the result into the row's success
 * flag, saves the row and posts statusEvent.
 */
package com.bratetix.commonapp.module.message.chat.worker;

import org.greenrobot.eventbus.EventBus;

class ChatFileTask  implements Runnable {
    final ChatMsgHelper presenter;

    ChatFileTask(ChatMsgHelper presenter) {
        this.presenter=presenter;
    }


    @Override
    public void run() {
        presenter.filePath = presenter.resendTable.file;
        presenter.interval = presenter.resendTable.interval;
        presenter.messageType = presenter.resendTable.type;
        presenter.resendTable.success = presenter.sendFileMessage();
        presenter.getChatDao().update(presenter.resendTable);
        EventBus.getDefault().post(presenter.statusEvent);
    }
}
