/*
 * Runnable that passes the helper's messageType, filePath and interval to sendFile, reading them
 * when run executes, not when the task is created.
 */
package com.bratetix.commonapp.module.message.chat.worker;

class SendFileTask implements Runnable {
    final ChatMsgHelper presenter;

    SendFileTask(ChatMsgHelper presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.sendFile(presenter.messageType, presenter.filePath, presenter.interval);
    }
}
