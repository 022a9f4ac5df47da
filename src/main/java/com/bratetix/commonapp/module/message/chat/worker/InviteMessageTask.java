/*
 * Sends a room or call invite, or marks an earlier invite as no longer valid. It first turns
 * inviteType into a message type and text. A valid invite is then saved as a new row, shown, sent,
 * and its result saved, posted and applied to the conversation, in the same way as a gift send. An
 * invalid invite updates the matching earlier row, posts UpdateItemEvent for that one item, then
 * sends the invite message either way. A switch on a Java String throws NullPointerException when
 * the value is null, so inviteType must be set first.
 */
package com.bratetix.commonapp.module.message.chat.worker;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.chat.UpdateItemEvent;
import com.bratetix.smack.db.table.ChatTable;
import com.bratetix.smack.xml.InviteInfoXML;

import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;

class InviteMessageTask implements Runnable {
    final ChatMsgHelper presenter;

    InviteMessageTask(ChatMsgHelper presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // Only "0", "1" and "2" map to a tag; any other string leaves -1, and then the next switch
        // changes nothing, so messageType and messageText keep whatever values they held before.
        int tag = -1;
        switch (presenter.inviteType) {
            case "0":
                tag = 0;
                break;
            case "1":
                tag = 1;
                break;
            case "2":
                tag = 2;
                break;
        }
        // Each tag sets its own message type number (0 to 6, 1 to 7, 2 to 9) together with its own
        // text from string resources.
        switch (tag) {
            case 0:
                presenter.messageType = 6;
                presenter.messageText = presenter.context.getResources().getString(R.string.module_smack_room_1v1);
                break;
            case 1:
                presenter.messageType = 7;
                presenter.messageText = presenter.context.getResources().getString(R.string.module_smack_room_paidan);
                break;
            case 2:
                presenter.messageType = 9;
                presenter.messageText = presenter.context.getResources().getString(R.string.module_smack_voice_call);
                break;
        }

        if (InviteInfoXML.isValied(presenter.inviteValied)) {//有效的
            ChatTable chatTable = new ChatTable();
            chatTable.remotename = presenter.remoteName;
            chatTable.remoteid = presenter.remoteId;
            chatTable.remoteavatar = presenter.getRemoteAvatar();
            chatTable.time = DateUtil.getCurrentMS();
            chatTable.issend = true;
            chatTable.type = presenter.messageType;
            chatTable.text = presenter.messageText;
            // The ticket id is stored so that a later invalidation can find this row again through
            // getByTicketId.
            chatTable.roomnumber = presenter.roomNumber;
            chatTable.ticket_id = presenter.ticketId;
            chatTable.valied = presenter.inviteValied;
            chatTable.success = true;
            // As in the gift flow, updateConversation must set presenter.conversation, because the
            // next line reads its id.
            if (presenter.conversation == null) {
                presenter.updateConversation(chatTable);
            }
            chatTable.conversation_id = presenter.conversation.id;
            chatTable.id = presenter.getChatDao().insert(chatTable);
            // With a loaded list the row is added and the full list refreshed; without one the row
            // goes out alone as tempMessage.
            if (presenter.chatList != null) {
                presenter.chatList.add(chatTable);
                presenter.listEvent.tempMessage = null;//要通知刷新完整列表了，临时消息置空
            } else {
                presenter.listEvent.tempMessage = chatTable;
            }
            EventBus.getDefault().post(presenter.listEvent);
            boolean sa = presenter.sendInviteMessage();//发送
            chatTable.success = sa;//发送结果
            presenter.getChatDao().update(chatTable);
            EventBus.getDefault().post(presenter.statusEvent);
            presenter.updateConversation(chatTable);
        } else {//要更新无效状态
            // The invalid branch inserts no row: it changes only the valied field of the row that
            // has the same ticket id, if there is one.
            ChatTable table = presenter.getChatDao().getByTicketId(presenter.ticketId);
            if (table != null) {
                table.valied = presenter.inviteValied;
                presenter.getChatDao().update(table);
                // Posting an UpdateItemEvent with the changed row lets subscribers redraw just
                // that item instead of the whole list.
                UpdateItemEvent updateItemEvent = new UpdateItemEvent();
                updateItemEvent.chatMessage = table;
                EventBus.getDefault().post(updateItemEvent);

                //更新无效消息后，再发个消息回馈给对方
                presenter.sendInviteMessage();
            } else {
                //没有找到记录，直接发送一个无效信息就可以了
                presenter.sendInviteMessage();
            }
        }
    }
}
