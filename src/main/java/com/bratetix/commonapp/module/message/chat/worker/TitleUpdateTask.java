/*
 * Runnable that refreshes the conversation from the helper's lastTable, read when run executes
 * rather than when the task is built.
 */
package com.bratetix.commonapp.module.message.chat.worker;

class TitleUpdateTask implements Runnable {
    final ChatMsgHelper presenter;

    TitleUpdateTask(ChatMsgHelper presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.updateConversation(presenter.lastTable);
    }
}
