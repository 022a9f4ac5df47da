/*
 * Smack chat-manager callback that stores a chat in the helper's chat field only when it was
 * created on this side; chats opened by the remote party leave that field unchanged.
 */
package com.bratetix.commonapp.module.message.chat.worker;

import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManagerListener;

class ChatCreatedListener implements ChatManagerListener{
    final ChatMsgHelper presenter;
    ChatCreatedListener(ChatMsgHelper presenter){
        this.presenter=presenter;
    }
    @Override
    public void chatCreated(Chat chat, boolean createdLocally) {
        if (createdLocally) {
            presenter.chat = chat;
        }
    }
}
