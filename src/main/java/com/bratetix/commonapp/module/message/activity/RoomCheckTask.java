/*
 * Runnable that deletes the room activity's selectedConversation via conversationManager, and
 * refreshes the list with loadConversations only if the removal returned true.
 */
package com.bratetix.commonapp.module.message.activity;

class RoomCheckTask implements Runnable {
    final RoomMessageActivity activity;

    RoomCheckTask(RoomMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.conversationManager.removeConversation(activity.selectedConversation)) {
            activity.loadConversations();
        }
    }
}
