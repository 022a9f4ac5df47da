/*
 * Resends the chat helper's resendMessage by its id through the chat DAO, and does nothing when no
 * message is set.
 */
package com.bratetix.commonapp.module.message.chat;

class ChatResendRunnable implements Runnable {
    final ChatFragment fragment;

    ChatResendRunnable(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.chatHelper.resendMessage != null) {
            fragment.chatHelper.getChatDao().resendById(fragment.chatHelper.resendMessage.id);
        }
    }
}
