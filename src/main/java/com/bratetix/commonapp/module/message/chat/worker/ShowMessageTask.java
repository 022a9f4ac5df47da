/*
 * Runnable that shows the helper's messageText; the text is read when run executes, so any change
 * made before then is the text shown.
 */
package com.bratetix.commonapp.module.message.chat.worker;

class ShowMessageTask implements Runnable {
    final ChatMsgHelper presenter;

    ShowMessageTask(ChatMsgHelper presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.showMessage(presenter.messageText);
    }
}
