/*
 * Wraps the helper's stop in a Runnable, so stopping can be scheduled the same way as other tasks.
 */
package com.bratetix.commonapp.module.message.chat.worker;

class StopTask implements Runnable {
    final ChatMsgHelper presenter;

    StopTask(ChatMsgHelper presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.stop();
    }
}
