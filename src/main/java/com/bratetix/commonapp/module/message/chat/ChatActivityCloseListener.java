/*
 * Closes the chat activity when notified: it runs the base onClose, whose body is empty, then
 * finishes the activity.
 */
package com.bratetix.commonapp.module.message.chat;

class ChatActivityCloseListener extends ChatActivityListener {
    final ChatActivity activity;

    ChatActivityCloseListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        super.onClose();
        activity.finish();
    }
}
