/*
 * Runnable that removes the activity's selectedConversation through its conversationManager and
 * reloads the conversation list only when the removal reports success.
 */
package com.bratetix.commonapp.module.message.activity;

class NoFriendCheckTask implements Runnable {
    final NoFriendMessageActivity activity;

    NoFriendCheckTask(NoFriendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.conversationManager.removeConversation(activity.selectedConversation)) {
            activity.loadConversations();
        }
    }
}
