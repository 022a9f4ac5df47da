/*
 * Smack chat-creation hook that attaches the service's message listener only to chats opened by
 * the remote side; chats created locally get no listener here.
 */
package com.bratetix.smack;

import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManagerListener;

class XmppChatManagerListener implements ChatManagerListener {
    final XmppService service;

    XmppChatManagerListener(XmppService xmppService) {
        service = xmppService;
    }

    @Override
    public void chatCreated(Chat chat, boolean createdLocally) {
        if (!createdLocally)
            chat.addMessageListener(service.getChatMessageListener());
    }
}
