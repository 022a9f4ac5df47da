/*
 * Resends a stored gift row. It copies the row's gift id, name, picture, count and type into the
 * helper's shared fields, then calls the argument-less sendGiftMessage, stores the result in
 * success, updates the row and posts statusEvent. The fields are shared by every task on the same
 * helper, so such tasks must run one at a time.
 */
package com.bratetix.commonapp.module.message.chat.worker;

import org.greenrobot.eventbus.EventBus;

class GiftReceiveTask implements Runnable {
    final ChatMsgHelper presenter;

    GiftReceiveTask(ChatMsgHelper presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.giftId = presenter.resendTable.giftid;
        presenter.giftName = presenter.resendTable.giftname;
        presenter.giftPic = presenter.resendTable.giftpic;
        presenter.giftCount = presenter.resendTable.giftcount;
        presenter.messageType = presenter.resendTable.type;
        presenter.resendTable.success = presenter.sendGiftMessage();
        presenter.getChatDao().update(presenter.resendTable);
        EventBus.getDefault().post(presenter.statusEvent);
    }
}
