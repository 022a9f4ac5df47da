/*
 * Runnable that asks the activity's conversationManager to load all conversations;
 * conversationManager must be non-null when it runs.
 */
package com.bratetix.commonapp.module.message.activity;

class NoFriendRefreshTask implements Runnable {
    final NoFriendMessageActivity activity;

    NoFriendRefreshTask(NoFriendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.conversationManager.loadAllConversations();
    }
}
