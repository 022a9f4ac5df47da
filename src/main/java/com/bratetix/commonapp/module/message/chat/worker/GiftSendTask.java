/*
 * Sends a new gift message in a fixed order. It builds a ChatTable from the helper's shared fields
 * and saves it marked successful, then posts listEvent so the message appears at once. Only then
 * does it send with sendGiftMessage, write the real result back to the row, post statusEvent and
 * refresh the conversation.
 */
package com.bratetix.commonapp.module.message.chat.worker;

import com.bratetix.commonapp.R;
import com.bratetix.smack.db.table.ChatTable;

import lib.util.DateUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

class GiftSendTask implements Runnable {
    final ChatMsgHelper presenter;

    GiftSendTask(ChatMsgHelper presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        ChatTable chatTable = new ChatTable();
        chatTable.type = presenter.messageType;
        chatTable.remotename = presenter.remoteName;
        chatTable.remoteid = presenter.remoteId;
        chatTable.remoteavatar = presenter.getRemoteAvatar();

        chatTable.time = DateUtil.getCurrentMS();
        // chatType 1 is a group chat, where the remote id and name double as the group's; 0 and
        // any other value leave the group fields unset.
        switch (presenter.chatType) {
            case 0:
                break;
            case 1:
                chatTable.groupid = presenter.remoteId;
                chatTable.groupname = presenter.remoteName;
                break;
        }
        chatTable.issend = true;
        chatTable.interval = presenter.interval;
        chatTable.giftid = presenter.giftId;
        // The stored name joins the gift name and the count with no separator, so "Rose" and 3
        // give "Rose3"; giftcount keeps the count on its own.
        chatTable.giftname = presenter.giftName + "" + presenter.giftCount;
        chatTable.giftcount = presenter.giftCount;
        chatTable.giftpic = presenter.giftPic;
        chatTable.text = presenter.context.getResources().getString(R.string.chat_send_gift_out);
        // Falls back to a second string resource when the first one is empty.
        if (StringUtil.isEmptyOrNull(chatTable.text)) {
            chatTable.text = presenter.context.getResources().getString(R.string.module_smack_gift);
        }
        // The row starts out as a success so it is not shown as failed while sending; the real
        // result overwrites it after the send.
        chatTable.success = true;
        // updateConversation is relied on to set presenter.conversation here, because the next
        // line reads its id.
        if (presenter.conversation == null) {
            presenter.updateConversation(chatTable);
        }
        chatTable.conversation_id = presenter.conversation.id;
        chatTable.id = presenter.getChatDao().insert(chatTable);
        // With a loaded list, the row joins it and the whole list is refreshed; with no list, the
        // row is handed over alone as tempMessage.
        if (presenter.chatList != null) {
            presenter.chatList.add(chatTable);
            presenter.listEvent.tempMessage = null;//要通知刷新完整列表了，临时消息置空
        } else {
            presenter.listEvent.tempMessage = chatTable;
        }
        EventBus.getDefault().post(presenter.listEvent);

        boolean sa = presenter.sendGiftMessage();
        chatTable.success = sa;//发送结果
        presenter.getChatDao().update(chatTable);
        EventBus.getDefault().post(presenter.statusEvent);
        // Runs again after the send so the conversation reflects the final row and its send
        // result.
        presenter.updateConversation(chatTable);
    }
}
