/*
 * Runnable for the room no-friend screen: it removes selectedConversation through
 * conversationManager and, when that returns true, calls loadConversations, which queues a fresh
 * load.
 */
package com.bratetix.commonapp.module.message.activity;

class RoomNoFriendCheckTask implements Runnable {
    final RoomNoFriendMessageActivity activity;

    RoomNoFriendCheckTask(RoomNoFriendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.conversationManager.removeConversation(activity.selectedConversation)) {
            activity.loadConversations();
        }
    }
}
