/*
 * Handles the response to an order-new request by keeping a single special conversation of type 7
 * in line with the latest order. When the api code is "200", it creates that conversation if it is
 * absent. It then stores the order id in remotename, sets the unread count, time and text, and
 * updates the row. A new-message event is posted only when the stored order id changed. Any
 * exception during parsing or handling is reported through HttpHelper, and request failures are
 * ignored.
 */
package com.bratetix.commonapp.module.message;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.message.OrderNewResponse;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.smack.db.table.ConversationDao;
import com.bratetix.smack.db.table.Conversation;
import com.bratetix.smack.event.NewXmppMessageEvent;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import org.greenrobot.eventbus.EventBus;

class OrderNewCallback extends HttpCallback {
    /**
     * The controller provides the conversation DAO, the application used for error reporting, and
     * the shared event holder.
     */
    final MessageController messageController;

    OrderNewCallback(MessageController messageController) {
        this.messageController = messageController;
    }

    @Override // lib.okhttp.simple.HttpCallback
    public void onSuccess(CallMessage callMessage, String json) {
        try {
            OrderNewResponse orderNewResponse = new Gson().fromJson(json, OrderNewResponse.class);
            if (orderNewResponse.getApi_code().equals("200")) {
                ConversationDao conversationDao = this.messageController.getConversationDao();
                Conversation specialConversation = conversationDao.getSpecialConversation();
                if (specialConversation == null) {
                    specialConversation = new Conversation();
                    specialConversation.type = 7;
                    conversationDao.insert(specialConversation);
                }
                // A null name becomes "", so the comparison further down cannot throw; a new
                // conversation with a null name and order "X" therefore posts an event.
                String oldRemoteName = specialConversation.remotename;
                if (oldRemoteName == null) {
                    oldRemoteName = "";
                }
                // The same order id again sets unread to 0; a different order id replaces the name
                // and sets unread to 1.
                if (orderNewResponse.orderid.equals(specialConversation.remotename)) {
                    specialConversation.unreadcount = 0;
                } else {
                    specialConversation.remotename = orderNewResponse.orderid;
                    specialConversation.unreadcount = 1;
                }
                // The value is widened to long and then multiplied by 1000, so 1500 becomes
                // 1500000.
                specialConversation.time = ((long) orderNewResponse.createtime) * 1000;
                specialConversation.text = orderNewResponse.content;
                conversationDao.update(specialConversation);
                if (!oldRemoteName.equals(specialConversation.remotename)) {
                    if (this.messageController.newXmppMessageEvent == null) {
                        this.messageController.newXmppMessageEvent = new NewXmppMessageEvent("0");
                    }
                    EventBus.getDefault().post(this.messageController.newXmppMessageEvent);
                }
            }
        } catch (Exception e) {
            // Any exception, including one from a null api code or a null order id, is reported as
            // a parse error for this call.
            HttpHelper.getInstance(this.messageController.application).reportParseError(callMessage);
        }
    }

    @Override // lib.okhttp.simple.HttpCallback
    public void onFailure(CallMessage callMessage, Throwable throwable) {
    }
}
