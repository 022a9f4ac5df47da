/*
 * Wraps the helper's retry in a Runnable, so any thread or queue can run it.
 */
package com.bratetix.commonapp.module.message.chat.worker;

class RetryTask implements Runnable {
    final ChatMsgHelper presenter;

    RetryTask(ChatMsgHelper presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.retry();
    }
}
